/* Stand-in for Minecraft's JSON reload listener: decodes every matching file with the codec, skipping and logging those that fail. */
package net.minecraft.server.packs.resources;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.Identifier;
import net.minecraft.util.profiling.ProfilerFiller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SimpleJsonResourceReloadListener<T> implements PreparableReloadListener {
    private static final Logger LOG = LoggerFactory.getLogger("SimpleJsonResourceReloadListener");
    private final Codec<T> codec;
    private final FileToIdConverter lister;

    protected SimpleJsonResourceReloadListener(Codec<T> codec, FileToIdConverter lister) {
        this.codec = codec;
        this.lister = lister;
    }

    @Override
    public CompletableFuture<Void> reload(SharedState currentReload, Executor taskExecutor, PreparationBarrier preparationBarrier, Executor reloadExecutor) {
        ResourceManager resourceManager = currentReload.resourceManager();
        // Both steps run without profiling here: apply gets the inactive profiler, while Minecraft
        // passes its active profiler to prepare and apply.
        return CompletableFuture.supplyAsync(() -> prepare(resourceManager), taskExecutor)
                .thenCompose(preparationBarrier::wait)
                .thenAcceptAsync(data -> apply(data, resourceManager, ProfilerFiller.INACTIVE), reloadExecutor);
    }

    private Map<Identifier, T> prepare(ResourceManager resourceManager) {
        Map<Identifier, T> data = new HashMap<>();
        lister.listMatchingResources(resourceManager).forEach((id, file) -> {
            try (Reader reader = Files.newBufferedReader(file)) {
                data.put(id, codec.decode(JsonParser.parseReader(reader)));
            } catch (IOException | RuntimeException e) {
                LOG.error("Couldn't parse data file '{}' from '{}': {}", id, file, e.getMessage());
            }
        });
        return data;
    }

    protected abstract void apply(Map<Identifier, T> data, ResourceManager resourceManager, ProfilerFiller profiler);
}
