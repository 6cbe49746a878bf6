package com.fenlatra.beyondbasicbeacons.menu;

import com.mojang.serialization.Codec;
import com.fenlatra.beyondbasicbeacons.data.BeaconSettingsManager;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * Data to identify the beacon gui opened by players.
 * @param pos world position of the beacon opening the GUI
 */
public record BeaconMenuData(BlockPos pos, BeaconSettingsManager.Settings settings, List<String> allowedEffects) {
    /**
     * Fields are encoded and decoded in this order. A new field needs a matching record component
     * and a pair here in the same position. Settings and ids use their data codecs wrapped as
     * stream codecs.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, BeaconMenuData> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, BeaconMenuData::pos,
            // Settings and allowed effect ids are sent from the server to the client with the menu.
            ByteBufCodecs.fromCodec(BeaconSettingsManager.Settings.CODEC), BeaconMenuData::settings,
            ByteBufCodecs.fromCodec(Codec.STRING.listOf()), BeaconMenuData::allowedEffects,
            BeaconMenuData::new
    );
}
