/*
 * Registers BeaconPacket; the empty instance only supplies its type and codec.
 */
package com.fenlatra.beyondbasicbeacons.packet;

import com.fenlatra.beyondbasicbeacons.platform.Services;

import java.util.List;

public class PacketTypes {
    public static void register() {
        Services.NETWORKING.registerPacket(new BeaconPacket(List.of(), 1, false));
    }
}
