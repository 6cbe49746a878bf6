/* Stand-in for Minecraft's screen rectangle: an area in GUI coordinates. */
package net.minecraft.client.gui.navigation;

public record ScreenRectangle(int left, int top, int width, int height) {
    public boolean containsPoint(int x, int y) {
        return x >= left && x < left + width && y >= top && y < top + height;
    }
}
