/*
 * Writes test pack files for the mod's four data kinds, reloads, and reads the results straight
 * from the static managers. The first test checks that valid entries are taken while a malformed
 * id is dropped alone. The second checks that a file which does not decode leaves the defaults in
 * place.
 */
package com.fenlatra.beyondbasicbeacons.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fenlatra.beyondbasicbeacons.Game;

import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** The four managers read their data pack files at start and on reload. */
class DataPackTest {

    @Test
    void aPackChangesSettingsPointsFiltersAndCosts() {
        Game.start();
        Game.settingsFile(2, 50, 0, 2, 3, 4, 2, 3);
        // Each file starts with a malformed id, which is skipped alone.
        Game.dataFile("beacon_base_block_points",
                "{\"values\":[{\"block\":\"Stone!\",\"points\":1},{\"block\":\"minecraft:stone\",\"points\":7}]}");
        Game.dataFile("beacon_effect_filters",
                "{\"whitelist\":[\"minecraft:speed\",\"minecraft:haste\"],\"blacklist\":[\"Haste!\",\"minecraft:haste\"]}");
        Game.dataFile("beacon_effect_costs",
                "{\"values\":[{\"effect\":\"Speed!\",\"multiplier\":2},{\"effect\":\"minecraft:speed\",\"multiplier\":0.5}]}");
        Game.run("reload");

        // The record's equality covers all eight fields at once, in the order they were written.
        assertEquals(new BeaconSettingsManager.Settings(2, 50, 0, 2, 3, 4, 2, 3), BeaconSettingsManager.getSettings());
        // The pack's points come beside the mod's own file.
        assertEquals(Map.of(Blocks.STONE, 7, Blocks.IRON_BLOCK, 1, Blocks.GOLD_BLOCK, 2, Blocks.EMERALD_BLOCK, 3,
                Blocks.DIAMOND_BLOCK, 4, Blocks.NETHERITE_BLOCK, 8), BeaconBaseBlockPointManager.getBlockPointMap());
        // Haste is on both lists and the blacklist removes it, while the malformed Haste! entry is
        // skipped without losing the rest.
        assertEquals(List.of("minecraft:speed"), BeaconEffectFilterManager.getAllowedEffectIds());
        // Identifier.parse with no namespace uses minecraft, so this looks up minecraft:speed.
        var speed = BuiltInRegistries.MOB_EFFECT.get(ResourceKey.create(Registries.MOB_EFFECT, Identifier.parse("speed")));
        // The Speed! entry with multiplier 2 is skipped, so speed gets the 0.5 from the valid
        // entry.
        assertEquals(0.5, BeaconEffectCostManager.getMultiplier(speed.orElseThrow().value()));
    }

    @Test
    void filesThatDoNotDecodeAreSkipped() {
        Game.start();
        // A settings file holding only min_range does not decode, so the whole file is ignored and
        // DEFAULT stays.
        Game.dataFile("beacon_settings", "{\"min_range\":5}");
        Game.dataFile("beacon_base_block_points", "{\"values\":[{\"block\":\"minecraft:stone\",\"points\":\"many\"}]}");
        Game.dataFile("beacon_effect_filters", "{\"whitelist\":[");
        Game.run("reload");

        assertEquals(BeaconSettingsManager.Settings.DEFAULT, BeaconSettingsManager.getSettings());
        // Only the pack's file failed, so the five blocks from the mod's own file remain.
        assertEquals(5, BeaconBaseBlockPointManager.getBlockPointMap().size());
        // The cut-off JSON leaves no whitelist in force, so every registered effect counts as
        // allowed.
        assertEquals(BuiltInRegistries.MOB_EFFECT.listElements().count(), BeaconEffectFilterManager.getAllowedEffectIds().size());
    }
}
