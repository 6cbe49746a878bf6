/*
 * Button for picking an effect slot. Its label is the effect's display name, or "Choose Effect"
 * when none is set. It draws the standard button background, then the effect's 18x18 icon near the
 * left edge when an effect is set, then the label.
 */
package com.fenlatra.beyondbasicbeacons.client.screen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;

import org.jspecify.annotations.Nullable;

public class EffectChooserButton extends Button {

    private final Holder.@Nullable Reference<MobEffect> effect;
    public EffectChooserButton(int width, int height, Holder.@Nullable Reference<MobEffect> effect, OnPress onPress){
        // Created at position 0,0. The label is fixed here and does not follow later changes to
        // the effect.
        super(0, 0, width, height, effect != null ? effect.value().getDisplayName() : Component.literal("Choose Effect"), onPress, DEFAULT_NARRATION);
        this.effect = effect;
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        this.extractDefaultSprite(graphics);
        if(this.effect != null)
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, Hud.getMobEffectSprite(this.effect), this.getX() + 2, this.getY() + 1, 18, 18);
        this.extractDefaultLabel(graphics.textRendererForWidget(this, GuiGraphicsExtractor.HoveredTextEffects.NONE));
    }
}
