/* Stand-in for Minecraft's item container. */
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    default boolean canPlaceItem(int index, ItemStack itemStack) {
        return true;
    }
}
