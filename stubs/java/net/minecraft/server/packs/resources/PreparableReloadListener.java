/* Stand-in for Minecraft's reload listener: prepares, waits on the barrier, then applies. */
package net.minecraft.server.packs.resources;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public interface PreparableReloadListener {
    CompletableFuture<Void> reload(SharedState currentReload, Executor taskExecutor, PreparationBarrier preparationBarrier, Executor reloadExecutor);

    interface PreparationBarrier {
        <T> CompletableFuture<T> wait(T value);
    }

    record SharedState(ResourceManager resourceManager) {
    }
}
