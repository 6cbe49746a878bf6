/*
 * Connects payloads to Fabric networking. registerPacket registers the payload's type and codec in
 * both directions, installs a client receiver only in a client environment, and always installs a
 * server receiver. Each receiver hands the payload to the matching main thread. The send methods
 * log and then delegate to Fabric.
 */
package com.fenlatra.beyondbasicbeacons.platform;

import com.fenlatra.beyondbasicbeacons.Constants;
import com.fenlatra.beyondbasicbeacons.packet.ICustomPacketPayload;
import com.fenlatra.beyondbasicbeacons.platform.services.INetworkHelper;

import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.level.ServerPlayer;

public class FabricNetworkHelper implements INetworkHelper {
    @Override
    public <T extends ICustomPacketPayload<T>> void registerPacket(T packet) {
        try {
            // If registration throws IllegalArgumentException, the error is only logged and the
            // receivers below are still installed.
            PayloadTypeRegistry.serverboundPlay().register(packet.type(), packet.codec());
            PayloadTypeRegistry.clientboundPlay().register(packet.type(), packet.codec());
        } catch (IllegalArgumentException e) {
            Constants.LOG.error(e.toString());
        }

        if (FabricLoader.getInstance().getEnvironmentType() == EnvType.CLIENT) {
            Constants.LOG.info("Registering packet {} {} on the client", packet.type().id(), packet.getClass());
            ClientPlayNetworking.registerGlobalReceiver(packet.type(), (payload, context) -> {
                // The receiver is run by execute on the main client thread, so onClientReceived
                // may touch game state.
                context.client().execute(() -> {
                    payload.onClientReceived();
                });
            });
        }

        Constants.LOG.info("Registering packet {} {} on the server", packet.type().id(), packet.getClass());
        ServerPlayNetworking.registerGlobalReceiver(packet.type(), (payload, context) -> {
            // Running on the server thread lets onServerReceived read the player's open menu and
            // modify the beacon.
            context.server().execute(() -> {
                payload.onServerReceived(context.player());
            });
        });
    }

    @Override
    public <T extends ICustomPacketPayload<T>> void sendToPlayer(ServerPlayer player, T packet) {
        Constants.LOG.info("Sending packet {} to player {}", packet.type().id(), player.getGameProfile().name());
        ServerPlayNetworking.send(player, packet);
    }

    @Override
    public <T extends ICustomPacketPayload<T>> void sendToServer(T packet) {
        Constants.LOG.info("Sending packet {} to server", packet.type().id());
        ClientPlayNetworking.send(packet);
    }
}
