/* Stand-in for Minecraft's in-game HUD: only the lookup of a mob effect's sprite id. */
package net.minecraft.client.gui;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;

public class Hud {
    public static Identifier getMobEffectSprite(Holder.Reference<MobEffect> effect) {
        Identifier id = effect.key().identifier();
        return Identifier.fromNamespaceAndPath(id.namespace(), "mob_effect/" + id.path());
    }
}
