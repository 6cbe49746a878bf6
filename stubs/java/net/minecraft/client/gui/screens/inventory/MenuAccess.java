/* Stand-in for Minecraft's interface of a screen that shows a container menu. */
package net.minecraft.client.gui.screens.inventory;

public interface MenuAccess<T> {
    T getMenu();
}
