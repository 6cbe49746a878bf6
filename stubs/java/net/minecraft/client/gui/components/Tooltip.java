/* Stand-in for Minecraft's widget tooltip: the text shown while the mouse is over the widget. */
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public record Tooltip(Component message) {
    public static Tooltip create(Component message) {
        return new Tooltip(message);
    }
}
