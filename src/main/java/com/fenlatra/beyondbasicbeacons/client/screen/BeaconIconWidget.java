/*
 * A square, decorative header widget: a beacon item, dimmed by a translucent overlay, with a small
 * yellow "!" in its lower-right corner. It has no click behaviour, and its tooltip carries all of
 * its meaning.
 */
package com.fenlatra.beyondbasicbeacons.client.screen;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * A header icon shown when a beacon's power is being shared with other beacons.
 * It renders a darkened beacon item with a yellow {@code !} badge and exists only to carry a tooltip.
 */
public class BeaconIconWidget extends AbstractWidget {

    private static final ItemStack ICON = new ItemStack(Items.BEACON);
    /**
     * ARGB colour with alpha 0x80, so the fill dims the item but still lets it show through.
     */
    private static final int DARKEN_COLOR = 0x80000000;
    private static final int WARNING_COLOR = 0xFFFFFF55;

    private final Font font;

    public BeaconIconWidget(final int x, final int y, final int size, final Font font, final Component tooltip) {
        // The message is empty and width equals height, so the widget is a square whose only text
        // comes from the tooltip.
        super(x, y, size, size, Component.empty());
        this.font = font;
        this.setTooltip(Tooltip.create(tooltip));
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // The draw order matters. The item comes first, the dark fill over it second, and the
        // badge last, so the "!" itself is not dimmed.
        graphics.item(ICON, this.getX(), this.getY());
        graphics.fill(
                this.getX(),
                this.getY(),
                this.getX() + this.getWidth(),
                this.getY() + this.getHeight(),
                DARKEN_COLOR
        );
        // The offsets place the glyph near the bottom-right corner. With size 16 it starts at
        // x+11, y+7.
        graphics.text(this.font, "!", this.getX() + this.getWidth() - 5, this.getY() + this.getHeight() - 9, WARNING_COLOR);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
    }

}
