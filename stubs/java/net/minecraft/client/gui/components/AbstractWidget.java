/* Stand-in for Minecraft's widget base: bounds, message, active flag, tooltip, left clicks and drawing. */
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.layouts.LayoutElement;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;

public abstract class AbstractWidget implements LayoutElement {
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    public boolean active = true;
    private Component message;
    private @Nullable Tooltip tooltip;
    /** The view of the scroll area holding the widget, outside which it is neither drawn nor clicked. */
    @Nullable ScreenRectangle clip;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public void setX(int x) {
        this.x = x;
    }

    @Override
    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    public @Nullable Tooltip getTooltip() {
        return tooltip;
    }

    public void setTooltip(@Nullable Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    @Override
    public void visitWidgets(Consumer<AbstractWidget> visitor) {
        visitor.accept(this);
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height
                && (clip == null || clip.containsPoint((int) Math.floor(mouseX), (int) Math.floor(mouseY)));
    }

    /** Whether some part of the widget lies inside the view of its scroll area. */
    public boolean isInView() {
        return clip == null || x < clip.left() + clip.width() && clip.left() < x + width
                && y < clip.top() + clip.height() && clip.top() < y + height;
    }

    /** An active widget takes a left click on it and answers true. */
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // No visible flag is checked and no click sound plays, unlike the game's widget, which
        // must be visible and plays the button sound before onClick.
        if (!active || event.button() != 0 || !isMouseOver(event.x(), event.y())) {
            return false;
        }
        onClick(event, doubleClick);
        return true;
    }

    public void onClick(MouseButtonEvent event, boolean doubleClick) {
    }

    /**
     * Draws with no visible check, hover tracking or tooltip update, where the game's widget does
     * all three at this point.
     */
    public final void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        if (clip != null) {
            graphics.enableScissor(clip.left(), clip.top(), clip.left() + clip.width(), clip.top() + clip.height());
        }
        extractWidgetRenderState(graphics, mouseX, mouseY, partialTick);
        if (clip != null) {
            graphics.disableScissor();
        }
    }

    protected abstract void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick);

    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
    }

    /** A framed plate, darker while inactive. */
    protected void extractDefaultSprite(GuiGraphicsExtractor graphics) {
        // Plain fills take the place of the game's sprite plates, and there is no hovered or
        // focused look.
        graphics.fill(x, y, x + width, y + height, 0xFF000000);
        graphics.fill(x + 1, y + 1, x + width - 1, y + height - 1, active ? 0xFF6F6F6F : 0xFF262626);
    }

    /** The message centred on the widget, grey while inactive. */
    protected void extractDefaultLabel(GuiGraphicsExtractor graphics) {
        Font font = Minecraft.getInstance().font;
        graphics.text(font, message.getString(), x + (width - font.width(message)) / 2, y + (height - font.lineHeight) / 2 + 1,
                active ? 0xFFFFFFFF : 0xFFA0A0A0);
    }

    /** One line for the screen's listing: kind, bounds, text (with its colour), active and tooltip. */
    public String describe() {
        ChatFormatting color = message.getColor();
        return getClass().getSimpleName() + " " + x + "," + y + "," + width + "," + height + " \"" + message.getString() + "\""
                + (color == null ? "" : " " + color.name().toLowerCase()) + (active ? " active" : " inactive")
                + (tooltip == null ? "" : " tooltip \"" + tooltip.message().getString() + "\"");
    }
}
