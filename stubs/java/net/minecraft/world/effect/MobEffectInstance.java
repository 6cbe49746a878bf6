/* Stand-in for Minecraft's active effect on an entity. */
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean visible;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
    }

    public Holder<MobEffect> getEffect() {
        return effect;
    }

    /** Counts one tick down; false once the effect has run out. */
    public boolean tick() {
        // An infinite duration of -1 runs out on its first tick here; Minecraft never counts it
        // down.
        return --duration > 0;
    }

    @Override
    public String toString() {
        return ((Holder.Reference<MobEffect>) effect).key().identifier() + " amplifier=" + amplifier + " duration=" + duration
                + " ambient=" + ambient + " particles=" + visible;
    }
}
