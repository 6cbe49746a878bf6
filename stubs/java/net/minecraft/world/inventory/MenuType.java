/* Stand-in for Minecraft's menu type: makes the client's menu when a menu opens. */
package net.minecraft.world.inventory;

import java.util.Set;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

public class MenuType<T extends AbstractContainerMenu> {
    private final MenuSupplier<T> constructor;

    public MenuType(MenuSupplier<T> constructor, Set<String> requiredFeatures) {
        this.constructor = constructor;
    }

    /** Makes the client's menu; a plain menu type has no opening data to read. */
    public T create(int containerId, Inventory inventory, RegistryFriendlyByteBuf openingData) {
        return constructor.create(containerId, inventory);
    }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory);
    }
}
