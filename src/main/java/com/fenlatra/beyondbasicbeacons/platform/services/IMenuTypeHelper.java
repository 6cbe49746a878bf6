package com.fenlatra.beyondbasicbeacons.platform.services;

import com.fenlatra.beyondbasicbeacons.menu.MenuTypes;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

/**
 * Helper for registering menu types in a loader-safe way.
 */
public interface IMenuTypeHelper {
    /**
     * Registers a simple menu type.
     */
    <T extends AbstractContainerMenu> MenuType<T> registerMenuType(MenuTypes.MenuSupplier<T> supplier);

    /**
     * Registers an extended menu type that can take buffer data in its constructor.
     */
    <T extends AbstractContainerMenu, D> MenuType<T> registerExtendedMenuType(MenuTypes.ExtendedMenuSupplier<T, D> supplier, StreamCodec<? super RegistryFriendlyByteBuf, D> streamCodec);
}
