/*
 * Data-pack reload listener that reads JSON files under beacon_effect_costs. Each file holds a
 * "values" list of effect id strings with a multiplier. apply rebuilds a shared static map from
 * the effects the registry resolves. getMultiplier looks effects up in that map and uses 1.0 for
 * any effect it does not contain, including every effect before the first load.
 */
package com.fenlatra.beyondbasicbeacons.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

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
import net.minecraft.world.effect.MobEffect;

public class BeaconEffectCostManager extends SimpleJsonResourceReloadListener<BeaconEffectCostManager.Entries> {

    private static final FileToIdConverter LISTER = FileToIdConverter.json("beacon_effect_costs");

    /**
     * Static and shared by all instances. It is emptied and refilled on each reload.
     */
    private static final HashMap<MobEffect, Double> multiplierMap = new HashMap<>();

    /**
     * Raw form of one JSON entry. Both fields are required.
     */
    public record Entry(String effect, double multiplier) {
        public static final Codec<Entry> CODEC = RecordCodecBuilder.create(instance ->
                instance.group(
                        Codec.STRING.fieldOf("effect").forGetter(Entry::effect),
                        Codec.DOUBLE.fieldOf("multiplier").forGetter(Entry::multiplier)
                ).apply(instance, Entry::new)
        );
    }

    public record Entries(List<Entry> values) {
        public static final Codec<Entries> CODEC = RecordCodecBuilder.create(instance ->
                instance.group(
                        Entry.CODEC.listOf().fieldOf("values").forGetter(Entries::values)
                ).apply(instance, Entries::new)
        );
    }

    /**
     * Shared instance handed out by getInstance.
     */
    private static final BeaconEffectCostManager INSTANCE = new BeaconEffectCostManager();

    public BeaconEffectCostManager() {
        super(Entries.CODEC, LISTER);
    }

    @Override
    protected void apply(Map<Identifier, Entries> data, ResourceManager resourceManager, ProfilerFiller profiler) {
        // Clearing first drops multipliers removed from the data packs. An effect with no
        // remaining entry goes back to 1.0.
        multiplierMap.clear();
        data.values().forEach(entries ->
                entries.values().forEach(entry -> {
                    Identifier effectId = Identifier.tryParse(entry.effect());
                    // Malformed and unknown effect ids are dropped without any log.
                    if (effectId == null) return;
                    ResourceKey<MobEffect> key = ResourceKey.create(Registries.MOB_EFFECT, effectId);
                    // A repeated effect keeps the multiplier processed last.
                    BuiltInRegistries.MOB_EFFECT.get(key).ifPresent(holder ->
                            multiplierMap.put(holder.value(), entry.multiplier())
                    );
                })
        );
    }

    public static BeaconEffectCostManager getInstance() {
        return INSTANCE;
    }

    /** Returns the multiplier for the given effect, defaulting to 1.0 if not configured. */
    public static double getMultiplier(MobEffect effect) {
        // For example, an effect configured with multiplier 2.5 returns 2.5, and an unlisted
        // effect returns 1.0.
        return multiplierMap.getOrDefault(effect, 1.0);
    }
}
