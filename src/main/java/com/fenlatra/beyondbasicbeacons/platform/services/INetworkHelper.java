package com.fenlatra.beyondbasicbeacons.platform.services;

import com.fenlatra.beyondbasicbeacons.packet.ICustomPacketPayload;

import net.minecraft.server.level.ServerPlayer;

/**
 * Helper for registering and sending network payloads.
 */
public interface INetworkHelper {
    /**
     * Registers a packet payload.
     *
     * @param payload The {@link ICustomPacketPayload} to register.
     */
    <T extends ICustomPacketPayload<T>> void registerPacket(T payload);

    /**
     * Sends a payload to a specific player.
     *
     * @param player The player to send the payload to.
     * @param payload The payload instance.
     */
    <T extends ICustomPacketPayload<T>> void sendToPlayer(ServerPlayer player, T payload);

    /**
     * Sends a payload to the server from the client.
     *
     * @param payload The payload instance.
     */
    <T extends ICustomPacketPayload<T>> void sendToServer(T payload);
}
