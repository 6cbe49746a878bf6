/* Stand-in for Minecraft's font: fixed width, 6 pixels a character and 9 a line. */
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    static final int CHAR_WIDTH = 6;

    public final int lineHeight = 9;

    public int width(Component text) {
        return width(text.getString());
    }

    public int width(String text) {
        return text.length() * CHAR_WIDTH;
    }
}
