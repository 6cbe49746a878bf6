/* Stand-in for Minecraft's checkbox and its builder: a box and its label; a click toggles it and reports the new value. */
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class Checkbox extends AbstractWidget {
    private static final int SPACING = 4;

    private final Font font;
    private final OnValueChange onValueChange;
    private boolean selected;

    private Checkbox(Component message, Font font, boolean selected, OnValueChange onValueChange) {
        super(0, 0, boxSize(font) + SPACING + font.width(message), boxSize(font), message);
        this.font = font;
        this.selected = selected;
        this.onValueChange = onValueChange;
    }

    private static int boxSize(Font font) {
        return font.lineHeight + 8;
    }

    public static Builder builder(Component message, Font font) {
        return new Builder(message, font);
    }

    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        selected = !selected;
        onValueChange.onValueChange(this, selected);
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int box = boxSize(font);
        // Plain filled squares stand in for the real checkbox's sprites, which also change when it
        // is hovered or focused.
        graphics.fill(x, y, x + box, y + box, 0xFF000000);
        graphics.fill(x + 1, y + 1, x + box - 1, y + box - 1, 0xFF6F6F6F);
        if (selected) {
            graphics.fill(x + 4, y + 4, x + box - 4, y + box - 4, 0xFFFFFFFF);
        }
        graphics.text(font, getMessage().getString(), x + box + SPACING, y + (box - font.lineHeight) / 2 + 1, 0xFFE0E0E0);
    }

    @Override
    public String describe() {
        // The real Checkbox has no describe; here it feeds Screen.describeWidgets with the checked
        // state.
        return super.describe() + (selected ? " selected" : " unselected");
    }

    public interface OnValueChange {
        void onValueChange(Checkbox checkbox, boolean value);
    }

    public static class Builder {
        private final Component message;
        private final Font font;
        private boolean selected;
        private OnValueChange onValueChange = (checkbox, value) -> {
        };

        private Builder(Component message, Font font) {
            this.message = message;
            this.font = font;
        }

        public Builder selected(boolean selected) {
            this.selected = selected;
            return this;
        }

        public Builder onValueChange(OnValueChange onValueChange) {
            this.onValueChange = onValueChange;
            return this;
        }

        public Checkbox build() {
            return new Checkbox(message, font, selected, onValueChange);
        }
    }
}
