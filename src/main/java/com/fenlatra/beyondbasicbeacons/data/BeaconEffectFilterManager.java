/*
 * Data-pack reload listener that reads JSON files under beacon_effect_filters. Each file may give
 * a blacklist and a whitelist of effect ids, and either list defaults to empty. apply merges the
 * lists from all files into two sets of resolved effects. isAllowed and getAllowedEffectIds then
 * judge effects against those sets.
 */
package com.fenlatra.beyondbasicbeacons.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.effect.MobEffect;

public class BeaconEffectFilterManager extends SimpleJsonResourceReloadListener<BeaconEffectFilterManager.Entries> {

    private static final FileToIdConverter LISTER = FileToIdConverter.json("beacon_effect_filters");

    /**
     * Both start empty, so isAllowed lets every effect through until the first load.
     */
    private static Set<MobEffect> blacklist = Set.of();
    private static Set<MobEffect> whitelist = Set.of();

    /**
     * Either list may be left out of a file and is then read as an empty list.
     */
    public record Entries(List<String> blacklist, List<String> whitelist) {
        public static final Codec<Entries> CODEC = RecordCodecBuilder.create(instance ->
                instance.group(
                        Codec.STRING.listOf().optionalFieldOf("blacklist", List.of()).forGetter(Entries::blacklist),
                        Codec.STRING.listOf().optionalFieldOf("whitelist", List.of()).forGetter(Entries::whitelist)
                ).apply(instance, Entries::new)
        );
    }

    private static final BeaconEffectFilterManager INSTANCE = new BeaconEffectFilterManager();

    public BeaconEffectFilterManager() {
        super(Entries.CODEC, LISTER);
    }

    @Override
    protected void apply(Map<Identifier, Entries> data, ResourceManager resourceManager, ProfilerFiller profiler) {
        // New sets are built first and assigned only once both are complete, rather than being
        // cleared and refilled in place.
        Set<MobEffect> newBlacklist = new HashSet<>();
        Set<MobEffect> newWhitelist = new HashSet<>();

        data.values().forEach(entries -> {
            // Lists from all files are unioned. An effect blacklisted in any file stays
            // blacklisted.
            resolveInto(entries.blacklist(), newBlacklist);
            resolveInto(entries.whitelist(), newWhitelist);
        });

        blacklist = newBlacklist;
        whitelist = newWhitelist;
    }

    private static void resolveInto(List<String> effectIds, Set<MobEffect> target) {
        for (String raw : effectIds) {
            Identifier id = Identifier.tryParse(raw);
            // Malformed and unknown effect ids are skipped without any log.
            if (id == null) continue;
            ResourceKey<MobEffect> key = ResourceKey.create(Registries.MOB_EFFECT, id);
            BuiltInRegistries.MOB_EFFECT.get(key).ifPresent(holder -> target.add(holder.value()));
        }
    }

    public static BeaconEffectFilterManager getInstance() {
        return INSTANCE;
    }

    /** Returns true if the given effect is permitted by the current filter rules. */
    public static boolean isAllowed(MobEffect effect) {
        // A non-empty whitelist limits effects to its members, and the blacklist is applied after
        // that. For example, with whitelist {speed, haste} and blacklist {haste}, speed is allowed
        // while haste and regeneration are not.
        if (!whitelist.isEmpty() && !whitelist.contains(effect)) return false;
        return !blacklist.contains(effect);
    }

    /** Returns the resource IDs of all effects currently allowed by the filter rules. */
    public static List<String> getAllowedEffectIds() {
        // Walks every registered effect in registry order and keeps those isAllowed accepts,
        // returning each id in its string form.
        return BuiltInRegistries.MOB_EFFECT.listElements()
                .filter(ref -> isAllowed(ref.value()))
                .map(ref -> ref.key().identifier().toString())
                .toList();
    }
}
