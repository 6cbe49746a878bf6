/*
 * Data-pack reload listener that reads beacon settings from JSON files under beacon_settings into
 * one Settings record. The record gives the range bounds, the amplifier bounds, the beacon size,
 * the neighbour search extents and the effect limit. The record sits in a volatile static field
 * that getSettings returns. Until a load happens, and when no file exists, the built-in defaults
 * apply.
 */
package com.fenlatra.beyondbasicbeacons.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;

import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

public class BeaconSettingsManager extends SimpleJsonResourceReloadListener<BeaconSettingsManager.Settings> {

    private static final FileToIdConverter LISTER = FileToIdConverter.json("beacon_settings");

    public record Settings(
        int minRange,
        int maxRange,
        int minAmplifier,
        int maxAmplifier,
        int maxBeaconSize,
        int neighboringBeaconCheckRangeXZ,
        int neighboringBeaconCheckRangeY,
        int maxEffectsPerBeacon
    ) {
        /**
         * Defaults in field order: range 1 to 100, amplifier 0 to 4, beacon size 5, neighbour
         * search 2 horizontally and 1 vertically, and at most 10 effects.
         */
        public static final Settings DEFAULT = new Settings(1, 100, 0, 4, 5, 2, 1, 10);

        /**
         * Every key is required, with no optional fallback.
         */
        public static final Codec<Settings> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                Codec.INT.fieldOf("min_range").forGetter(Settings::minRange),
                Codec.INT.fieldOf("max_range").forGetter(Settings::maxRange),
                Codec.INT.fieldOf("min_amplifier").forGetter(Settings::minAmplifier),
                Codec.INT.fieldOf("max_amplifier").forGetter(Settings::maxAmplifier),
                Codec.INT.fieldOf("max_beacon_size").forGetter(Settings::maxBeaconSize),
                Codec.INT.fieldOf("neighboring_beacon_check_range_xz").forGetter(Settings::neighboringBeaconCheckRangeXZ),
                Codec.INT.fieldOf("neighboring_beacon_check_range_y").forGetter(Settings::neighboringBeaconCheckRangeY),
                Codec.INT.fieldOf("max_effects_per_beacon").forGetter(Settings::maxEffectsPerBeacon)
            ).apply(instance, Settings::new)
        );
    }

    /**
     * Volatile, so a record swapped in by a reload becomes visible to threads that read it
     * afterwards.
     */
    private static volatile Settings settings = Settings.DEFAULT;

    private static final BeaconSettingsManager INSTANCE = new BeaconSettingsManager();

    public BeaconSettingsManager() {
        super(Settings.CODEC, LISTER);
    }

    @Override
    protected void apply(Map<Identifier, Settings> data, ResourceManager resourceManager, ProfilerFiller profiler) {
        // Only one file is used. With several files, the choice is whichever value the map yields
        // first. With none, the defaults come back.
        settings = data.values().stream()
                .findFirst()
                .orElse(Settings.DEFAULT);
    }

    public static BeaconSettingsManager getInstance() {
        return INSTANCE;
    }

    /** Returns the current {@link Settings}, using defaults if the config file has not yet been loaded. */
    public static Settings getSettings() {
        return settings;
    }
}
