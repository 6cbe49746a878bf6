/* Stand-in for Minecraft's layout element: a widget or a layout, which has a size, can be placed and holds widgets. */
package net.minecraft.client.gui.layouts;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;

public interface LayoutElement {
    void setPosition(int x, int y);

    int getWidth();

    int getHeight();

    void visitWidgets(Consumer<AbstractWidget> visitor);
}
