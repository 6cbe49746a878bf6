/* Stand-in for Minecraft's text label: its message in the message's colour (white if none); it takes no clicks. */
package net.minecraft.client.gui.components;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class StringWidget extends AbstractWidget {
    private final Font font;

    public StringWidget(int x, int y, int width, int height, Component message, Font font) {
        super(x, y, width, height, message);
        this.font = font;
        this.active = false;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        ChatFormatting color = getMessage().getColor();
        graphics.text(font, getMessage().getString(), x, y + (height - font.lineHeight) / 2 + 1,
                color == null ? 0xFFFFFFFF : 0xFF000000 | color.getColor());
    }
}
