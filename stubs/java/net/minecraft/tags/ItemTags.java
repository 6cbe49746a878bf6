/* Stand-in for Minecraft's item tags. */
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class ItemTags {
    /**
     * Members are fixed here; Minecraft loads them from data packs.
     */
    public static final TagKey<Item> BEACON_PAYMENT_ITEMS = new TagKey<>("minecraft:beacon_payment_items", Set.of(
            Items.IRON_INGOT, Items.GOLD_INGOT, Items.EMERALD, Items.DIAMOND, Items.NETHERITE_INGOT));
}
