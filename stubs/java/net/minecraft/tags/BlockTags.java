/* Stand-in for Minecraft's block tags. */
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockTags {
    /**
     * Members are fixed here; Minecraft loads them from data packs.
     */
    public static final TagKey<Block> BEACON_BASE_BLOCKS = new TagKey<>("minecraft:beacon_base_blocks", Set.of(
            Blocks.IRON_BLOCK, Blocks.GOLD_BLOCK, Blocks.EMERALD_BLOCK, Blocks.DIAMOND_BLOCK, Blocks.NETHERITE_BLOCK));
}
