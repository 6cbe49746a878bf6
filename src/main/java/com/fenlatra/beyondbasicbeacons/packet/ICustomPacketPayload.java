package com.fenlatra.beyondbasicbeacons.packet;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

import org.jspecify.annotations.NonNull;

/**
 * Custom payloads are used for supporting the C2S/S2C communication.
 * See the NetworkHelper for methods on how these are registered and used.
 */
public interface ICustomPacketPayload<T extends ICustomPacketPayload<T>> extends CustomPacketPayload {
    /**
     * Get the unique identifier for this packet. Should always
     * return a static TYPE.
     * @return the packet type
     */
    @NonNull Type<T> type();

    /**
     * Gets the codec for this packet. Should always
     * return a static CODEC.
     * @return codec
     */
    StreamCodec<RegistryFriendlyByteBuf, T> codec();

    /**
     * Logic that will be called when received on the server.
     *
     * @param sender The server-sided player object
     */
    void onServerReceived(ServerPlayer sender);

    /**
     * Logic that will be called when received on the client.
     */
    void onClientReceived();
}
