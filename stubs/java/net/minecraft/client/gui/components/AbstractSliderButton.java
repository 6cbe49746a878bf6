/* Stand-in for Minecraft's slider: a value from 0 to 1 that a click sets from where it lands along the track. */
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    private static final int HANDLE_WIDTH = 8;

    protected double value;

    protected AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    /** The handle's centre moves to the click, so the track's ends are half a handle in from the edges. */
    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        double position = (event.x() - (x + HANDLE_WIDTH / 2)) / (width - HANDLE_WIDTH);
        value = Math.max(0.0, Math.min(1.0, position));
        updateMessage();
        applyValue();
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        extractDefaultSprite(graphics);
        int handleX = x + (int) Math.round(value * (width - HANDLE_WIDTH));
        graphics.fill(handleX, y, handleX + HANDLE_WIDTH, y + height, 0xFF000000);
        graphics.fill(handleX + 1, y + 1, handleX + HANDLE_WIDTH - 1, y + height - 1, 0xFFC6C6C6);
        extractDefaultLabel(graphics);
    }
}
