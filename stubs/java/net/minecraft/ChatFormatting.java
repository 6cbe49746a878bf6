/* Stand-in for Minecraft's text formatting codes: the colours the mod uses. */
package net.minecraft;

public enum ChatFormatting {
    RED(0xFF5555);

    private final int color;

    ChatFormatting(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
