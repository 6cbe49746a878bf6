/* Stand-in for Minecraft's vanilla blocks: those the mod and the commands use. */
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;

public class Blocks {
    public static final Block AIR = new Block();
    public static final Block STONE = new Block();
    public static final Block BEACON = new Block();
    public static final Block IRON_BLOCK = new Block();
    public static final Block GOLD_BLOCK = new Block();
    public static final Block EMERALD_BLOCK = new Block();
    public static final Block DIAMOND_BLOCK = new Block();
    public static final Block NETHERITE_BLOCK = new Block();

    /**
     * In Minecraft, blocks register as Blocks loads; here they get names only when bootstrap is
     * called.
     */
    public static void bootstrap(Registry<Block> registry) {
        Registry.register(registry, "air", AIR);
        Registry.register(registry, "stone", STONE);
        Registry.register(registry, "beacon", BEACON);
        Registry.register(registry, "iron_block", IRON_BLOCK);
        Registry.register(registry, "gold_block", GOLD_BLOCK);
        Registry.register(registry, "emerald_block", EMERALD_BLOCK);
        Registry.register(registry, "diamond_block", DIAMOND_BLOCK);
        Registry.register(registry, "netherite_block", NETHERITE_BLOCK);
    }
}
