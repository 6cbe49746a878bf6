/* Stand-in for Minecraft's item stack: one item. */
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;

public record ItemStack(Item getItem) {
    public boolean is(TagKey<Item> tag) {
        return tag.values().contains(getItem);
    }
}
