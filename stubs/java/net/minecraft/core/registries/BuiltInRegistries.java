/* Stand-in for Minecraft's built-in registries, filled with the vanilla entries that the mod and the commands use. */
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.effect.MobEffect;

public class BuiltInRegistries {
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>(Registries.MOB_EFFECT);
    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK);
    public static final Registry<MenuType<?>> MENU = new Registry<>(Registries.MENU);

    static {
        MobEffects.bootstrap(MOB_EFFECT);
        Blocks.bootstrap(BLOCK);
    }
}
