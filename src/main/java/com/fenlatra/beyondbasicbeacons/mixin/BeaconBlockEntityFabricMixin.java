/*
 * Under Fabric, this mixes an extended menu provider into the vanilla beacon block entity. When a
 * beacon screen opens, the server builds a BeaconMenuData with the beacon's position, the current
 * settings and the allowed effect ids. The client decodes it with the menu type's stream codec and
 * passes it to BeaconMenu's client constructor.
 */
package com.fenlatra.beyondbasicbeacons.mixin;

import com.fenlatra.beyondbasicbeacons.data.BeaconEffectFilterManager;
import com.fenlatra.beyondbasicbeacons.data.BeaconSettingsManager;
import com.fenlatra.beyondbasicbeacons.menu.BeaconMenuData;

import net.fabricmc.fabric.api.menu.v1.ExtendedMenuProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Makes the beacon block entity a Fabric extended menu provider that sends the beacon menu data to the client.
 */
@Mixin(BeaconBlockEntity.class)
public abstract class BeaconBlockEntityFabricMixin extends BlockEntity implements ExtendedMenuProvider<BeaconMenuData> {
    /**
     * This constructor exists only so the class compiles against BlockEntity's constructor.
     */
    public BeaconBlockEntityFabricMixin(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
        super(type, pos, blockState);
    }

    @Override
    public BeaconMenuData getScreenOpeningData(ServerPlayer player) {
        // The player is ignored, so every player gets the same data.
        return new BeaconMenuData(getBlockPos(), BeaconSettingsManager.getSettings(), BeaconEffectFilterManager.getAllowedEffectIds());
    }

}
