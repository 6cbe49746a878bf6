/* Stand-in for Minecraft's simple container; the stand-in moves no items into it. */
package net.minecraft.world;

public class SimpleContainer implements Container {
    public SimpleContainer(int size) {
    }
}
