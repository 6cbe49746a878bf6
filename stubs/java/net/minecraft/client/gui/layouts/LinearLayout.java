/* Stand-in for Minecraft's linear layout: children placed one after another in a row or a column. */
package net.minecraft.client.gui.layouts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.ToIntFunction;

import net.minecraft.client.gui.components.AbstractWidget;

public class LinearLayout implements LayoutElement {
    private final boolean vertical;
    private final List<LayoutElement> children = new ArrayList<>();
    private int spacing;

    private LinearLayout(boolean vertical) {
        this.vertical = vertical;
    }

    public static LinearLayout vertical() {
        return new LinearLayout(true);
    }

    public static LinearLayout horizontal() {
        return new LinearLayout(false);
    }

    public LinearLayout spacing(int spacing) {
        this.spacing = spacing;
        return this;
    }

    public <T extends LayoutElement> T addChild(T child) {
        children.add(child);
        return child;
    }

    /**
     * Lays the children out in sequence as soon as the position is set, while Minecraft's layout
     * places them in arrangeElements and setPosition there only shifts children already arranged.
     */
    @Override
    public void setPosition(int x, int y) {
        for (LayoutElement child : children) {
            child.setPosition(x, y);
            if (vertical) {
                y += child.getHeight() + spacing;
            } else {
                x += child.getWidth() + spacing;
            }
        }
    }

    @Override
    public int getWidth() {
        return vertical ? largest(LayoutElement::getWidth) : total(LayoutElement::getWidth);
    }

    @Override
    public int getHeight() {
        return vertical ? total(LayoutElement::getHeight) : largest(LayoutElement::getHeight);
    }

    private int total(ToIntFunction<LayoutElement> size) {
        return children.stream().mapToInt(size).sum() + spacing * Math.max(0, children.size() - 1);
    }

    private int largest(ToIntFunction<LayoutElement> size) {
        return children.stream().mapToInt(size).max().orElse(0);
    }

    @Override
    public void visitWidgets(Consumer<AbstractWidget> visitor) {
        children.forEach(child -> child.visitWidgets(visitor));
    }
}
