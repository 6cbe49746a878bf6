/* Stand-in for Minecraft's vanilla items: those the mod uses. */
package net.minecraft.world.item;

/**
 * Items here are records, so any Item with the same id equals these, while Minecraft compares
 * items by identity.
 */
public class Items {
    public static final Item BEACON = new Item("minecraft:beacon");
    public static final Item IRON_INGOT = new Item("minecraft:iron_ingot");
    public static final Item GOLD_INGOT = new Item("minecraft:gold_ingot");
    public static final Item EMERALD = new Item("minecraft:emerald");
    public static final Item DIAMOND = new Item("minecraft:diamond");
    public static final Item NETHERITE_INGOT = new Item("minecraft:netherite_ingot");
}
