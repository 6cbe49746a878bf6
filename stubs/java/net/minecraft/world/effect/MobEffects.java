/* Stand-in for Minecraft's vanilla mob effects, registered in registry order. */
package net.minecraft.world.effect;

import net.minecraft.core.Registry;

public class MobEffects {
    /**
     * Each effect here carries only its English name; Minecraft's effects also have a category,
     * colour and attribute modifiers, and their names come from translation keys.
     */
    private static final String[][] VANILLA = {
            {"speed", "Speed"}, {"slowness", "Slowness"}, {"haste", "Haste"},
            {"mining_fatigue", "Mining Fatigue"}, {"strength", "Strength"},
            {"instant_health", "Instant Health"}, {"instant_damage", "Instant Damage"},
            {"jump_boost", "Jump Boost"}, {"nausea", "Nausea"},
            {"regeneration", "Regeneration"}, {"resistance", "Resistance"},
            {"fire_resistance", "Fire Resistance"}, {"water_breathing", "Water Breathing"},
            {"invisibility", "Invisibility"}, {"blindness", "Blindness"},
            {"night_vision", "Night Vision"}, {"hunger", "Hunger"},
            {"weakness", "Weakness"}, {"poison", "Poison"}, {"wither", "Wither"},
            {"health_boost", "Health Boost"}, {"absorption", "Absorption"},
            {"saturation", "Saturation"}, {"glowing", "Glowing"},
            {"levitation", "Levitation"}, {"luck", "Luck"}, {"unluck", "Bad Luck"},
            {"slow_falling", "Slow Falling"}, {"conduit_power", "Conduit Power"},
            {"dolphins_grace", "Dolphin's Grace"}, {"bad_omen", "Bad Omen"},
            {"hero_of_the_village", "Hero of the Village"}, {"darkness", "Darkness"},
            {"trial_omen", "Trial Omen"}, {"raid_omen", "Raid Omen"},
            {"wind_charged", "Wind Charged"}, {"weaving", "Weaving"},
            {"oozing", "Oozing"}, {"infested", "Infested"}};

    public static void bootstrap(Registry<MobEffect> registry) {
        for (String[] effect : VANILLA) {
            Registry.register(registry, effect[0], new MobEffect(effect[1]));
        }
    }
}
