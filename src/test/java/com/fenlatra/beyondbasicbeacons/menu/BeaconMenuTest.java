/*
 * Sets the beacon's custom values directly on the server entity, opens it with the use command,
 * and checks what the client screen received. The menu must carry the server's settings and
 * allowed effects, and the widgets must show the saved effects, range, particle choice and
 * neighbor count.
 */
package com.fenlatra.beyondbasicbeacons.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenlatra.beyondbasicbeacons.Game;
import com.fenlatra.beyondbasicbeacons.access.NeighboringBeaconAccess;
import com.fenlatra.beyondbasicbeacons.beacon.BeaconEffectEntry;
import com.fenlatra.beyondbasicbeacons.client.screen.BeaconScreen;
import com.fenlatra.beyondbasicbeacons.data.BeaconEffectFilterManager;
import com.fenlatra.beyondbasicbeacons.data.BeaconSettingsManager;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.junit.jupiter.api.Test;

/** Using a beacon opens BeaconScreen with the server's menu data and the beacon's saved values. */
class BeaconMenuTest {

    @Test
    void useOpensTheScreenWithTheMenuDataAndTheSavedBeacon() {
        Game.start();
        // The last value, 6, is the effect-row cap, checked on the client side below.
        Game.settingsFile(2, 40, 0, 3, 4, 2, 1, 6);
        Game.dataFile("beacon_effect_filters", "{\"blacklist\":[\"minecraft:haste\"]}");
        Game.run("reload");
        Game.poweredBeacon();
        var server = Minecraft.getInstance().getSingleplayerServer().overworld().getBlockEntity(new BlockPos(1, 61, 1));
        // The server world's entity is edited directly, with no packet, so whatever the screen
        // shows must have come across when the menu opened.
        var beacon = (NeighboringBeaconAccess) server;
        // Haste was saved before the filter refused it: the screen still shows what is saved.
        beacon.bbb_setEffects(List.of(new BeaconEffectEntry("minecraft:speed", 1), new BeaconEffectEntry("minecraft:haste", 0)));
        beacon.bbb_setRange(7);
        beacon.bbb_setHideParticles(true);
        beacon.bbb_setNeighboringBeacons(2);
        ((BlockEntity) server).setChanged();
        Game.run("use 1 61 1");

        var screen = (BeaconScreen) Minecraft.getInstance().screen;
        // Equality with the server's current settings shows the menu carried all eight values to
        // the client.
        assertEquals(BeaconSettingsManager.getSettings(), screen.getMenu().getSettings());
        assertEquals(6, screen.getMenu().getSettings().maxEffectsPerBeacon());
        // Compared as id strings in order, so the client's list must match the server's, element
        // for element.
        assertEquals(BeaconEffectFilterManager.getAllowedEffectIds(),
                screen.getMenu().getAllowedEffects().stream().map(e -> e.key().identifier().toString()).toList());
        // Confirms the filter refused haste, which is what makes Haste on the screen below show
        // saved data rather than allowed data.
        assertFalse(BeaconEffectFilterManager.getAllowedEffectIds().contains("minecraft:haste"));

        String widgets = Game.run("screen");
        // The saved amplifier 1 shows as Level 2, and the neighbor count of 2 set above appears in
        // the icon's tooltip.
        for (String shown : List.of("\"Power: 36\"", "EffectChooserButton 126,37,110,20 \"Speed\"", "\"Level 2\"",
                "EffectChooserButton 126,61,110,20 \"Haste\"", "\"Range: 7\"", "\"Hide Particles\" active selected",
                "BeaconIconWidget", "tooltip \"Beacon power is being shared with 2 other beacons\"")) {
            assertTrue(widgets.contains(shown), shown + " missing from\n" + widgets);
        }
    }
}
