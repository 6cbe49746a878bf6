/* Stand-in for Minecraft's scroll area around a layout: shows at most maxHeight of it, keeps room for a scrollbar on the right, and scrolls where the scrollbar is clicked. */
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.layouts.LayoutElement;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class ScrollableLayout implements LayoutElement {
    private static final int SCROLLBAR_WIDTH = 6;

    private final LayoutElement content;
    private final int maxHeight;
    private final Scrollbar scrollbar = new Scrollbar();
    private int scrollbarSpacing;
    private int minWidth;
    private int x;
    private int y;
    private int width;
    private int height;
    private int scrollAmount;

    /** The stand-in reserves room on the right only, which is the one strategy. */
    public ScrollableLayout(Minecraft minecraft, LayoutElement content, int maxHeight, ReserveStrategy reserveStrategy) {
        this.content = content;
        this.maxHeight = maxHeight;
    }

    public void setScrollbarSpacing(int scrollbarSpacing) {
        this.scrollbarSpacing = scrollbarSpacing;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public void arrangeElements() {
        width = Math.max(minWidth, content.getWidth()) + scrollbarSpacing + SCROLLBAR_WIDTH;
        height = Math.min(content.getHeight(), maxHeight);
    }

    @Override
    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
        content.setPosition(x, y - scrollAmount);
        scrollbar.setPosition(x + width - SCROLLBAR_WIDTH, y);
        scrollbar.height = height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /** The content's widgets, seen only through this area, and the scrollbar when the content is taller. */
    @Override
    public void visitWidgets(Consumer<AbstractWidget> visitor) {
        ScreenRectangle view = new ScreenRectangle(x, y, width, height);
        content.visitWidgets(widget -> {
            widget.clip = view;
            visitor.accept(widget);
        });
        if (content.getHeight() > height) {
            visitor.accept(scrollbar);
        }
    }

    private void scrollTo(double fraction) {
        scrollAmount = (int) Math.round(Math.max(0.0, Math.min(1.0, fraction)) * (content.getHeight() - height));
        setPosition(x, y);
    }

    public enum ReserveStrategy {
        RIGHT
    }

    private class Scrollbar extends AbstractWidget {
        Scrollbar() {
            super(0, 0, SCROLLBAR_WIDTH, 0, Component.empty());
        }

        @Override
        public void onClick(MouseButtonEvent event, boolean doubleClick) {
            // Jumps straight to the clicked fraction of the bar; scrolling with the mouse wheel or
            // by dragging the thumb, which the real scroll area takes, is not handled.
            scrollTo((event.y() - getY()) / getHeight());
        }

        @Override
        protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
            int hidden = content.getHeight() - getHeight();
            int thumb = Math.max(8, getHeight() * getHeight() / content.getHeight());
            int top = getY() + scrollAmount * (getHeight() - thumb) / hidden;
            graphics.fill(getX(), getY(), getX() + getWidth(), getY() + getHeight(), 0xFF000000);
            graphics.fill(getX(), top, getX() + getWidth(), top + thumb, 0xFFC0C0C0);
        }
    }
}
