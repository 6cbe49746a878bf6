package com.fenlatra.beyondbasicbeacons.menu;

import com.fenlatra.beyondbasicbeacons.Constants;
import com.fenlatra.beyondbasicbeacons.platform.Services;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

/**
 * Registers the mod's menu types in the vanilla menu registry.
 */
public class MenuTypes {
    /**
     * The beacon menu type, registered when this class is loaded.
     */
    public static final MenuType<BeaconMenu> BBB_BEACON_MENU = registerExtended(BeaconMenu.IDENTIFIER, BeaconMenu::new, BeaconMenuData.STREAM_CODEC);

    /**
     * Empty by design: calling it loads the class, which runs the static registration above.
     */
    public static void register() {}

    /**
     * The menu constructor shape for menus opened with the vanilla {@code (int, Inventory)} arguments.
     */
    @FunctionalInterface
    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory);
    }

    /**
     * The menu constructor shape for menus that need extra data in their open-screen packet.
     */
    @FunctionalInterface
    public interface ExtendedMenuSupplier<T extends AbstractContainerMenu, D> {
        T create(int containerId, Inventory inventory, D data);
    }

    private static <T extends AbstractContainerMenu, D> MenuType<T> registerExtended(String id, ExtendedMenuSupplier<T, D> factory, StreamCodec<? super RegistryFriendlyByteBuf, D> streamCodec) {
        // The platform service builds the MenuType. It is then registered as
        // beyondbasicbeacons:<id>, e.g. beyondbasicbeacons:bbb_beacon_menu.
        MenuType<T> menuType = Services.MENU_TYPE.registerExtendedMenuType(factory, streamCodec);
        return Registry.register(
                BuiltInRegistries.MENU,
                Identifier.fromNamespaceAndPath(Constants.MOD_ID, id),
                menuType
        );
    }
}
