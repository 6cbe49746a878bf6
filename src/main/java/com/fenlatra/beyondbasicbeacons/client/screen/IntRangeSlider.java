/*
 * Slider over a whole-number range that maps the base class's 0 to 1 position onto min to max. The
 * label is rebuilt from the rounded value through messageFactory, and each applied value is passed
 * to onChange.
 */
package com.fenlatra.beyondbasicbeacons.client.screen;

import java.util.function.IntConsumer;
import java.util.function.IntFunction;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;

public class IntRangeSlider extends AbstractSliderButton {

    private final int min;
    private final int max;
    private final IntFunction<Component> messageFactory;
    private final IntConsumer onChange;

    public IntRangeSlider(int x, int y, int width, int height,
                          int min, int max, int initialValue,
                          IntFunction<Component> messageFactory,
                          IntConsumer onChange) {
        // The initial position is the fraction of the range. For example, min 1, max 100 and
        // initial 50 give 49/99, about 0.495.
        super(x, y, width, height,
              messageFactory.apply(initialValue),
              (double) (initialValue - min) / (max - min));
        this.min = min;
        this.max = max;
        this.messageFactory = messageFactory;
        this.onChange = onChange;
    }

    private int currentValue() {
        // Rounds to the nearest integer. For example, position 0.5 with min 1 and max 100 gives 1
        // + round(49.5) = 51.
        return min + (int) Math.round(this.value * (max - min));
    }

    @Override
    protected void updateMessage() {
        this.setMessage(messageFactory.apply(currentValue()));
    }

    @Override
    protected void applyValue() {
        // Reports the rounded value, not the raw position.
        onChange.accept(currentValue());
    }
}
