/* Stand-in for Minecraft's menu data slots. */
package net.minecraft.world.inventory;

public interface ContainerData {
    int get(int index);
}
