/*
 * Builds menu types for Fabric: a plain menu becomes a vanilla MenuType with default feature
 * flags, and an extended menu becomes Fabric's ExtendedMenuType, which carries extra opening data
 * encoded with the given codec. Neither method adds the type to a registry; callers get the
 * constructed object back.
 */
package com.fenlatra.beyondbasicbeacons.platform;

import com.fenlatra.beyondbasicbeacons.menu.MenuTypes;
import com.fenlatra.beyondbasicbeacons.platform.services.IMenuTypeHelper;

import net.fabricmc.fabric.api.menu.v1.ExtendedMenuType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class FabricMenuTypeHelper implements IMenuTypeHelper {
    @Override
    public <T extends AbstractContainerMenu> MenuType<T> registerMenuType(MenuTypes.MenuSupplier<T> factory) {
        // The method reference adapts MenuSupplier.create to the constructor shape vanilla
        // expects.
        return new MenuType<>(factory::create, FeatureFlags.DEFAULT_FLAGS);
    }

    /**
     * Fabric has a custom MenuType with extended data
     * @param factory menu supplier factory
     */
    @Override
    public <T extends AbstractContainerMenu, D> MenuType<T> registerExtendedMenuType(
            MenuTypes.ExtendedMenuSupplier<T, D> factory, StreamCodec<? super RegistryFriendlyByteBuf, D> codec) {
        return new ExtendedMenuType<>(factory::create, codec);
    }
}
