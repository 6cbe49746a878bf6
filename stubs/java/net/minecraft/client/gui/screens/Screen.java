/* Stand-in for Minecraft's screen: holds its widgets, hands a click to the widget under it, draws them with the hovered widget's tooltip, and can list them or save a picture. */
package net.minecraft.client.gui.screens;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class Screen {
    private static final int SCREENSHOT_SCALE = 2;

    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    /** Where the mouse was last clicked; the screenshot shows it hovering there. */
    private double mouseX = -1;
    private double mouseY = -1;

    protected Screen(Component title) {
        this.title = title;
    }

    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        rebuildWidgets();
    }

    protected void init() {
    }

    protected void rebuildWidgets() {
        widgets.clear();
        init();
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    /**
     * Offers the click to the widgets in the order they were added and stops at the first that
     * takes it; no focus or drag state is set, unlike the real screen.
     */
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        mouseX = event.x();
        mouseY = event.y();
        for (AbstractWidget widget : widgets) {
            if (widget.mouseClicked(event, doubleClick)) {
                return true;
            }
        }
        return false;
    }

    public void onClose() {
        minecraft.setScreen(null);
    }

    public boolean isPauseScreen() {
        return true;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : widgets) {
            widget.extractRenderState(graphics, mouseX, mouseY, partialTick);
        }
        for (AbstractWidget widget : widgets) {
            // Only the first hovered tooltip is drawn, as one unwrapped line in a plain box,
            // rather than through the real screen's tooltip positioning and frame.
            Tooltip tooltip = widget.getTooltip();
            if (tooltip != null && widget.isMouseOver(mouseX, mouseY)) {
                int tooltipWidth = font.width(tooltip.message()) + 6;
                int x = Math.max(0, Math.min(mouseX + 12, width - tooltipWidth));
                int y = Math.max(0, mouseY - 12);
                graphics.fill(x, y, x + tooltipWidth, y + font.lineHeight + 4, 0xF0100010);
                graphics.text(font, tooltip.message().getString(), x + 3, y + 3, 0xFFFFFFFF);
                return;
            }
        }
    }

    /** A plain framed panel. */
    protected void extractMenuBackground(GuiGraphicsExtractor graphics, int x, int y, int width, int height) {
        graphics.fill(x, y, x + width, y + height, 0xFF000000);
        graphics.fill(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF3A3A46);
    }

    /** The screen's kind and title, then one line for each widget in view. */
    public List<String> describeWidgets() {
        List<String> lines = new ArrayList<>();
        lines.add(getClass().getSimpleName() + " \"" + title.getString() + "\"");
        for (AbstractWidget widget : widgets) {
            if (widget.isInView()) {
                lines.add(widget.describe());
            }
        }
        return lines;
    }

    /** Writes the screen, over a dark backdrop for the world behind it, as a PNG. */
    public void screenshot(Path file) {
        BufferedImage image = new BufferedImage(width * SCREENSHOT_SCALE, height * SCREENSHOT_SCALE, BufferedImage.TYPE_INT_RGB);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(image, SCREENSHOT_SCALE);
        graphics.fill(0, 0, width, height, 0xFF101018);
        extractRenderState(graphics, (int) Math.floor(mouseX), (int) Math.floor(mouseY), 0.0F);
        try {
            ImageIO.write(image, "png", file.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
