/*
 * Data-pack reload listener that reads JSON files under beacon_base_block_points. Each file holds
 * a "values" list of block id strings with point counts. On every reload, apply empties the shared
 * static map and refills it with the blocks the registry resolves. Callers read that map through
 * getBlockPointMap.
 */
package com.fenlatra.beyondbasicbeacons.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.fenlatra.beyondbasicbeacons.Constants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.level.block.Block;

public class BeaconBaseBlockPointManager extends SimpleJsonResourceReloadListener<BeaconBaseBlockPointManager.Entries> {

    private static final FileToIdConverter LISTER = FileToIdConverter.json("beacon_base_block_points");

    /**
     * Static, so every instance and every caller shares one map. Its contents change on each
     * reload.
     */
    private static final HashMap<Block, Integer> blockPointMap = new HashMap<>();

    /**
     * Raw form of one JSON entry. The block stays a string until apply resolves it.
     */
    public record Entry(String block, int points) {
        public static final Codec<Entry> CODEC = RecordCodecBuilder.create(instance ->
                instance.group(
                        Codec.STRING.fieldOf("block").forGetter(Entry::block),
                        Codec.INT.fieldOf("points").forGetter(Entry::points)
                ).apply(instance, Entry::new)
        );
    }

    /**
     * Top-level shape of a file. The "values" field is required.
     */
    public record Entries(List<Entry> values) {
        public static final Codec<Entries> CODEC = RecordCodecBuilder.create(instance ->
                instance.group(
                        Entry.CODEC.listOf().fieldOf("values").forGetter(Entries::values)
                ).apply(instance, Entries::new)
        );
    }

    /**
     * Shared instance handed out by getInstance. The constructor is still public, but any instance
     * writes to the same static map.
     */
    private static final BeaconBaseBlockPointManager INSTANCE = new BeaconBaseBlockPointManager();

    public BeaconBaseBlockPointManager() {
        super(Entries.CODEC, LISTER);
    }

    @Override
    protected void apply(Map<Identifier, Entries> data, ResourceManager resourceManager, ProfilerFiller profiler) {
        // Clearing first means blocks removed from the data packs drop out. Between this clear and
        // the end of the loop, readers see a partly filled map.
        blockPointMap.clear();
        data.values().forEach(entries ->
                entries.values().forEach(entry -> {
                    Identifier blockId = Identifier.tryParse(entry.block());
                    // Malformed block ids are skipped.
                    if (blockId == null) return;
                    // A parsed id that names no registered block is logged and skipped. It does
                    // not stop loading the other entries.
                    ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, blockId);
                    // A block listed more than once keeps the points from the entry processed
                    // last.
                    BuiltInRegistries.BLOCK.get(key).ifPresentOrElse(
                            holder -> blockPointMap.put(holder.value(), entry.points()),
                            () -> Constants.LOG.warn("BeaconBaseBlockPointManager: could not resolve block '{}' - skipping", entry.block())
                    );
                })
        );
        // The word ends in "y" for exactly one entry and in "ies" otherwise. For example, 3
        // entries give "3 block point entries".
        Constants.LOG.info("BeaconBaseBlockPointManager: loaded {} file(s), {} block point entr{}",
                data.size(),
                blockPointMap.size(),
                blockPointMap.size() == 1 ? "y" : "ies");
    }

    public static BeaconBaseBlockPointManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the live map itself, so changes made through it affect every reader until the next
     * reload.
     */
    public static HashMap<Block, Integer> getBlockPointMap() {
        return blockPointMap;
    }
}
