/* Stand-in for Minecraft's GUI draw list: draws straight into an image, in GUI coordinates, with plain shapes for item and sprite art. */
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    private static final java.awt.Font GLYPHS = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 8);

    private final Graphics2D graphics;

    /** Draws into the image, each GUI pixel as a square of scale by scale image pixels. */
    public GuiGraphicsExtractor(BufferedImage image, int scale) {
        this.graphics = image.createGraphics();
        graphics.scale(scale, scale);
        graphics.setFont(GLYPHS);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    /** Fills the rectangle from (x1, y1) to (x2, y2), the second corner left out, with an ARGB colour. */
    public void fill(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    /** Draws the text with its top left corner at (x, y), one character to each of the font's cells. */
    public void text(Font font, String text, int x, int y, int color) {
        graphics.setColor(new Color(color, true));
        for (int i = 0; i < text.length(); i++) {
            graphics.drawString(text.substring(i, i + 1), x + font.width(text.substring(0, i)), y + 7);
        }
    }

    /** Draws an item as a 16-pixel square in a colour taken from its id. */
    public void item(ItemStack stack, int x, int y) {
        fill(x + 1, y + 1, x + 15, y + 15, 0xFF000000 | stack.getItem().toString().hashCode());
    }

    /** Draws a sprite as a framed square in a colour taken from its id; the pipeline does not change it. */
    public void blitSprite(String pipeline, Identifier sprite, int x, int y, int width, int height) {
        fill(x, y, x + width, y + height, 0xFF000000);
        fill(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF000000 | sprite.toString().hashCode());
    }

    /** The widget labels are drawn through this same object. */
    public GuiGraphicsExtractor textRendererForWidget(AbstractWidget widget, HoveredTextEffects effects) {
        return this;
    }

    /** Until disableScissor, draws only inside the rectangle from (x1, y1) to (x2, y2). */
    public void enableScissor(int x1, int y1, int x2, int y2) {
        graphics.setClip(x1, y1, x2 - x1, y2 - y1);
    }

    public void disableScissor() {
        graphics.setClip(null);
    }

    public enum HoveredTextEffects {
        NONE
    }
}
