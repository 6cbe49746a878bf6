/* Stand-in for Minecraft's text component: a plain string with an optional colour. */
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import org.jspecify.annotations.Nullable;

public class Component {
    private final String text;
    private final @Nullable ChatFormatting color;

    private Component(String text, @Nullable ChatFormatting color) {
        this.text = text;
        this.color = color;
    }

    public static Component literal(String text) {
        return new Component(text, null);
    }

    public static Component empty() {
        return literal("");
    }

    public Component copy() {
        return new Component(text, color);
    }

    /**
     * Returns a new component; Minecraft's withStyle changes this component and returns it.
     */
    public Component withStyle(ChatFormatting formatting) {
        return new Component(text, formatting);
    }

    public String getString() {
        return text;
    }

    public @Nullable ChatFormatting getColor() {
        return color;
    }

    @Override
    public String toString() {
        return text;
    }
}
