/* Stand-in for Fabric API's resource manager helper: runs the registered reload listeners over the packs. */
package net.fabricmc.fabric.api.resource;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResourceManagerHelper {
    private static final Logger LOG = LoggerFactory.getLogger("ResourceManagerHelper");
    private static final Map<PackType, ResourceManagerHelper> HELPERS = new EnumMap<>(PackType.class);
    private final Map<Identifier, IdentifiableResourceReloadListener> listeners = new LinkedHashMap<>();

    public static ResourceManagerHelper get(PackType type) {
        return HELPERS.computeIfAbsent(type, t -> new ResourceManagerHelper());
    }

    /** A second listener with the same id is refused. */
    public void registerReloadListener(IdentifiableResourceReloadListener listener) {
        if (listeners.putIfAbsent(listener.getFabricId(), listener) != null) {
            LOG.warn("Tried to register resource reload listener {} twice!", listener.getFabricId());
        }
    }

    public int listenerCount() {
        return listeners.size();
    }

    /** Every listener prepares, the barrier opens once all have, then each applies. */
    public void reload(ResourceManager resourceManager) {
        CompletableFuture<Void> prepared = new CompletableFuture<>();
        PreparableReloadListener.PreparationBarrier barrier = new PreparableReloadListener.PreparationBarrier() {
            @Override
            public <T> CompletableFuture<T> wait(T value) {
                return prepared.thenApply(ignored -> value);
            }
        };
        PreparableReloadListener.SharedState state = new PreparableReloadListener.SharedState(resourceManager);
        // Listeners run in registration order, and both executors run tasks at once on this
        // thread; Fabric API orders listeners by their declared dependencies, and the game
        // prepares on worker threads.
        List<CompletableFuture<Void>> reloads = listeners.values().stream()
                .map(listener -> listener.reload(state, Runnable::run, barrier, Runnable::run)).toList();
        prepared.complete(null);
        reloads.forEach(CompletableFuture::join);
    }
}
