/*
 * Square 20x20 button that shows only an effect's icon. It keeps the effect's display name as its
 * message and also as a hover tooltip, because the label itself is never drawn.
 */
package com.fenlatra.beyondbasicbeacons.client.screen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;

public class EffectIconButton extends Button {

    private final Holder.Reference<MobEffect> effect;
    public EffectIconButton(Holder.Reference<MobEffect> effect, OnPress onPress){
        // The size is fixed at 20x20, so the 18x18 icon drawn at offset 1,1 leaves a 1 pixel
        // border on each side.
        super(0, 0, 20, 20, effect.value().getDisplayName(), onPress, DEFAULT_NARRATION);
        this.effect = effect;
        this.setTooltip(Tooltip.create(effect.value().getDisplayName()));
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        this.extractDefaultSprite(graphics);
        // There is no extractDefaultLabel call, so the message is never shown as text on the
        // button.
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, Hud.getMobEffectSprite(this.effect), this.getX() + 1, this.getY() + 1, 18, 18);
    }
}
