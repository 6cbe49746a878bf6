/*
 * Drives a fresh game per test through Game's commands and reads the mod's beacon values from the
 * server world's block entity through NeighboringBeaconAccess. The tests cover how complete
 * pyramid layers become levels and points, and how a nearby beacon splits those points. They also
 * cover how max_beacon_size caps the layers counted, how saved effects reach a player inside the
 * range box and follow a filter reload, and which custom values survive a save and load.
 */
package com.fenlatra.beyondbasicbeacons.beacon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenlatra.beyondbasicbeacons.Game;
import com.fenlatra.beyondbasicbeacons.access.NeighboringBeaconAccess;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.junit.jupiter.api.Test;

/** Beacon power from the pyramid, effects on players, and saved data. */
class BeaconBlockEntityTest {
    private static NeighboringBeaconAccess beacon(int x, int y, int z) {
        // Reads the server world rather than the client's copy. A position holding no block entity
        // gives null, which the cast lets through.
        return (NeighboringBeaconAccess) Minecraft.getInstance().getSingleplayerServer().overworld().getBlockEntity(new BlockPos(x, y, z));
    }

    @Test
    void completeLayersGivePointsThatNeighborsShare() {
        Game.start();
        Game.poweredBeacon();
        // A third layer missing its last block gives no level and no points.
        Game.run("fill -2 58 -2 4 58 4 minecraft:iron_block", "setblock 4 58 4 minecraft:air", "tick 80");
        // The 7x7 layer at y 58 lacks its corner at 4 58 4, so counting stops after two layers and
        // its 48 iron blocks add nothing.
        assertEquals(2, beacon(1, 61, 1).bbb_getLevels());
        // One point per iron block: 9 from the 3x3 layer at y 60 and 25 from the 5x5 layer at y
        // 59.
        assertEquals(9 + 25, beacon(1, 61, 1).bbb_getBaseBlockPoints());
        assertEquals(0, beacon(1, 61, 1).bbb_getNeighboringBeacons());

        Game.run("setblock 3 61 1 minecraft:beacon", "tick 80");
        // The beacon two blocks east is counted as a neighbor, and the 34 points are shared
        // between the two: 34 / 2 = 17.
        assertEquals(17, beacon(1, 61, 1).bbb_getBaseBlockPoints());
        assertEquals(1, beacon(1, 61, 1).bbb_getNeighboringBeacons());
        // The count is mutual: each beacon sees the other, even though the new one stands on no
        // pyramid of its own.
        assertEquals(1, beacon(3, 61, 1).bbb_getNeighboringBeacons());
    }

    @Test
    void maxBeaconSizeCapsTheLayersCounted() {
        Game.start();
        // The values go in Settings order, so max_beacon_size is the fifth, 1. Only the top 3x3
        // layer then counts, giving level 1 and 9 points.
        Game.settingsFile(1, 100, 0, 4, 1, 2, 1, 10);
        // The file is read only on reload, so reload must come before the pyramid is built and the
        // beacon updated.
        Game.run("reload");
        Game.poweredBeacon();
        assertEquals(1, beacon(1, 61, 1).bbb_getLevels());
        assertEquals(9, beacon(1, 61, 1).bbb_getBaseBlockPoints());
    }

    @Test
    void savedEffectsReachPlayersInTheRangeBox() {
        Game.start();
        Game.poweredBeacon();
        NeighboringBeaconAccess beacon = beacon(1, 61, 1);
        // The second value of each entry shows up on the player as the amplifier, as the asserts
        // below read it.
        beacon.bbb_setEffects(List.of(new BeaconEffectEntry("minecraft:speed", 1), new BeaconEffectEntry("minecraft:haste", 0)));
        beacon.bbb_setRange(5);
        beacon.bbb_setHideParticles(true);
        // The player starts far below the box.
        assertEquals("", Game.run("tick 80", "effects").trim());

        // z 6 is five blocks from the beacon's z 1 at the same height, within range 5. After 80
        // ticks the player has both effects, with particles hidden as set.
        Game.run("tp 1 61 6", "tick 80");
        String effects = Game.run("effects");
        assertTrue(effects.contains("minecraft:speed amplifier=1 duration=260 ambient=true particles=false"), effects);
        assertTrue(effects.contains("minecraft:haste amplifier=0 duration=260 ambient=true particles=false"), effects);

        // An effect the filter now refuses is no longer given; the other one still is.
        Game.dataFile("beacon_effect_filters", "{\"blacklist\":[\"minecraft:speed\"]}");
        // The 320 ticks outlast the 260-tick duration given before the reload, so the old speed
        // has worn off and only the renewed haste remains.
        Game.run("reload", "tick 320");
        effects = Game.run("effects");
        assertTrue(!effects.contains("speed") && effects.contains("minecraft:haste"), effects);
    }

    @Test
    void customValuesComeBackAfterSaveAndLoad() {
        Game.start();
        // The second beacon is placed before the pyramid, so the values being saved are already
        // the shared 17 points and one neighbor.
        Game.run("setblock 3 61 1 minecraft:beacon");
        Game.poweredBeacon();
        NeighboringBeaconAccess beacon = beacon(1, 61, 1);
        List<BeaconEffectEntry> effects = List.of(new BeaconEffectEntry("minecraft:speed", 2));
        beacon.bbb_setEffects(effects);
        beacon.bbb_setRange(7);
        beacon.bbb_setHideParticles(true);

        // A new entity, never placed in a world, is filled only from the saved tag, so every value
        // checked below must have travelled through the save.
        BeaconBlockEntity loaded = new BeaconBlockEntity(new BlockPos(1, 61, 1), Blocks.BEACON.defaultBlockState());
        loaded.loadWithComponents(((BlockEntity) beacon).saveWithoutMetadata());
        NeighboringBeaconAccess copy = (NeighboringBeaconAccess) loaded;
        assertEquals(effects, copy.bbb_getEffects());
        assertEquals(7, copy.bbb_getRange());
        assertTrue(copy.bbb_isHideParticles());
        // Points and the neighbor count are stored as well, since no update runs on the loaded
        // entity to recount them.
        assertEquals(17, copy.bbb_getBaseBlockPoints());
        assertEquals(1, copy.bbb_getNeighboringBeacons());

        // Unreadable effects load as none; a missing range keeps the current one.
        loaded.loadWithComponents(CompoundTag.parse("{\"effects\":\"speed\"}"));
        // A string where a list is expected is dropped without failing the load. The tag has no
        // range, so the 7 loaded before stays.
        assertEquals(List.of(), copy.bbb_getEffects());
        assertEquals(7, copy.bbb_getRange());
    }
}
