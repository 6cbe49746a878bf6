/*
 * Checks, in one started game, that the mod's setup took effect. The beacon block entity carries
 * the mod's two extra interfaces, and the menu type is registered under its id and opens
 * BeaconScreen when the beacon is used. BeaconPacket is known in both play directions, and four
 * listeners watch server data reloads.
 */
package com.fenlatra.beyondbasicbeacons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.fenlatra.beyondbasicbeacons.access.NeighboringBeaconAccess;
import com.fenlatra.beyondbasicbeacons.client.screen.BeaconScreen;
import com.fenlatra.beyondbasicbeacons.menu.MenuTypes;
import com.fenlatra.beyondbasicbeacons.packet.BeaconPacket;

import java.util.List;

import net.fabricmc.fabric.api.menu.v1.ExtendedMenuProvider;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.PackType;

import org.junit.jupiter.api.Test;

/** The loader applies the mixins and runs the entrypoints. */
class BeyondBasicBeaconsTest {

    @Test
    void loadRegistersTheMenuThePayloadAndTheReloadListeners() {
        Game.start();
        Game.run("setblock 1 61 1 minecraft:beacon");
        var beacon = Minecraft.getInstance().getSingleplayerServer().overworld().getBlockEntity(new BlockPos(1, 61, 1));
        // Neither interface belongs to the game's own BeaconBlockEntity, so passing both shows the
        // mod's changes reached the placed beacon.
        assertInstanceOf(NeighboringBeaconAccess.class, beacon);
        assertInstanceOf(ExtendedMenuProvider.class, beacon);

        // The lookup goes by registry key, so assertSame proves the registered entry is the very
        // object held in MenuTypes, not an equal copy.
        var menu = BuiltInRegistries.MENU.get(ResourceKey.create(Registries.MENU,
                Identifier.fromNamespaceAndPath("beyondbasicbeacons", "bbb_beacon_menu"))).map(Holder::value);
        assertSame(MenuTypes.BBB_BEACON_MENU, menu.orElseThrow());
        Game.run("use 1 61 1");
        // The command acts on the server, while the assert reads the client's current screen, so
        // the menu type must also reach the client and pick the mod's screen.
        assertInstanceOf(BeaconScreen.class, Minecraft.getInstance().screen);

        // Both directions know the payload's codec; an unregistered type would throw.
        BeaconPacket packet = new BeaconPacket(List.of(), 7, true);
        assertInstanceOf(BeaconPacket.class, PayloadTypeRegistry.serverboundPlay().transfer(packet));
        assertInstanceOf(BeaconPacket.class, PayloadTypeRegistry.clientboundPlay().transfer(packet));
        // The count covers every listener registered for server data, so adding or removing any
        // reload listener changes the expected four.
        assertEquals(4, ResourceManagerHelper.get(PackType.SERVER_DATA).listenerCount());
    }
}
