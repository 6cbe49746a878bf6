/* Stand-in for Minecraft's block state: a block without properties. */
package net.minecraft.world.level.block.state;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public record BlockState(Block getBlock) {
    public boolean is(Block block) {
        return getBlock == block;
    }

    public boolean is(TagKey<Block> tag) {
        return tag.values().contains(getBlock);
    }
}
