/*
 * Sends BeaconPacket from the client through Services.NETWORKING with the beacon's menu open, then
 * compares the effects, range and particle choice on the server and client copies of the beacon.
 * An accepted packet must change both copies. A rejected packet must leave the server's beacon as
 * it was, as must a valid packet sent with no menu open or to a broken beacon.
 */
package com.fenlatra.beyondbasicbeacons.packet;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fenlatra.beyondbasicbeacons.Game;
import com.fenlatra.beyondbasicbeacons.access.NeighboringBeaconAccess;
import com.fenlatra.beyondbasicbeacons.beacon.BeaconEffectEntry;
import com.fenlatra.beyondbasicbeacons.platform.Services;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

/** The screen's packet is checked on the server, applied, and sent back to the client. */
class BeaconPacketTest {
    private static final BlockPos POS = new BlockPos(1, 61, 1);

    private static NeighboringBeaconAccess beacon(Level level) {
        return (NeighboringBeaconAccess) level.getBlockEntity(POS);
    }

    /**
     * Joins the three edited values into one string, so one assertEquals covers them all and a
     * failure prints each.
     */
    private static String state(NeighboringBeaconAccess beacon) {
        return beacon.bbb_getEffects() + " " + beacon.bbb_getRange() + " " + beacon.bbb_isHideParticles();
    }

    @Test
    void aPacketWithinBudgetIsAppliedAndReachesTheClient() {
        Game.start();
        Game.poweredBeacon();
        Game.run("use 1 61 1");
        // 25 for hidden particles + 2 x 2² x 1 for speed at range 1 = 33 of 34 points.
        List<BeaconEffectEntry> effects = List.of(new BeaconEffectEntry("minecraft:speed", 0), new BeaconEffectEntry("minecraft:haste", 0));
        // The next line reads the server at once, so the packet must already have been handled
        // when sendToServer returns here.
        Services.NETWORKING.sendToServer(new BeaconPacket(effects, 1, true));

        assertEquals(effects + " 1 true", state(beacon(Minecraft.getInstance().getSingleplayerServer().overworld())));
        // Minecraft.getInstance().level is the client's world, so this copy changes only if the
        // server sent the beacon back.
        assertEquals(effects + " 1 true", state(beacon(Minecraft.getInstance().level)));
    }

    @Test
    void aRejectedPacketChangesNothing() {
        Game.start();
        // Range must be 1 to 100 and amplifier 0 to 4, and the last value allows only one effect.
        Game.settingsFile(1, 100, 0, 4, 5, 2, 1, 1);
        Game.dataFile("beacon_effect_filters", "{\"blacklist\":[\"minecraft:haste\"]}");
        Game.run("reload");
        Game.poweredBeacon();
        Game.run("use 1 61 1");
        NeighboringBeaconAccess beacon = beacon(Minecraft.getInstance().getSingleplayerServer().overworld());
        String before = state(beacon);
        BeaconEffectEntry speed = new BeaconEffectEntry("minecraft:speed", 0);

        // Each packet breaks one rule. The first costs 36 against 34 points. The next two put the
        // range below 1 or above 100, and the fourth has two effects where one is allowed. The
        // next two set the amplifier below 0 or above 4, then comes the blacklisted haste, and
        // last an effect id not in the registry.
        List<BeaconPacket> rejected = List.of(
                new BeaconPacket(List.of(new BeaconEffectEntry("minecraft:speed", 1)), 4, false), // 36 points over budget
                new BeaconPacket(List.of(speed), 0, false),
                new BeaconPacket(List.of(speed), 101, false),
                new BeaconPacket(List.of(speed, new BeaconEffectEntry("minecraft:jump_boost", 0)), 1, false),
                new BeaconPacket(List.of(new BeaconEffectEntry("minecraft:speed", -1)), 1, false),
                new BeaconPacket(List.of(new BeaconEffectEntry("minecraft:speed", 5)), 1, false),
                new BeaconPacket(List.of(new BeaconEffectEntry("minecraft:haste", 0)), 1, false),
                new BeaconPacket(List.of(new BeaconEffectEntry("minecraft:unknown", 0)), 1, false));
        for (BeaconPacket packet : rejected) {
            Services.NETWORKING.sendToServer(packet);
            // Checked after every send, so any single packet that got through fails the test at
            // its own turn.
            assertEquals(before, state(beacon));
        }

        // Without the beacon's menu open even a valid packet is ignored.
        Game.run("close");
        Services.NETWORKING.sendToServer(new BeaconPacket(List.of(speed), 1, false));
        assertEquals(before, state(beacon));

        // Nor while the menu is open on a beacon that has since been broken.
        Game.run("use 1 61 1", "setblock 1 61 1 minecraft:air");
        // The beacon variable still holds the entity read before it was broken, so this checks
        // that the removed entity was not changed.
        Services.NETWORKING.sendToServer(new BeaconPacket(List.of(speed), 1, false));
        assertEquals(before, state(beacon));
    }
}
