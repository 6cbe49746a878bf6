/* Stand-in for Minecraft's vanilla mob effects, registered in registry order. */
package net.minecraft.world.effect;

import net.minecraft.core.Registry;

public class MobEffects {
    private static final String[][] VANILLA = {
            {"speed", "Speed", "33EBFF"}, {"slowness", "Slowness", "8BAFE0"}, {"haste", "Haste", "D9C043"},
            {"mining_fatigue", "Mining Fatigue", "4A4217"}, {"strength", "Strength", "FFC700"},
            {"instant_health", "Instant Health", "F82423"}, {"instant_damage", "Instant Damage", "A9656A"},
            {"jump_boost", "Jump Boost", "FDFF84"}, {"nausea", "Nausea", "551D4A"},
            {"regeneration", "Regeneration", "CD5CAB"}, {"resistance", "Resistance", "9146F0"},
            {"fire_resistance", "Fire Resistance", "FF9900"}, {"water_breathing", "Water Breathing", "98DAC0"},
            {"invisibility", "Invisibility", "F6F6F6"}, {"blindness", "Blindness", "1F1F23"},
            {"night_vision", "Night Vision", "C2FF66"}, {"hunger", "Hunger", "587653"},
            {"weakness", "Weakness", "484D48"}, {"poison", "Poison", "87A363"}, {"wither", "Wither", "736156"},
            {"health_boost", "Health Boost", "F87D23"}, {"absorption", "Absorption", "2552A5"},
            {"saturation", "Saturation", "F82423"}, {"glowing", "Glowing", "94A061"},
            {"levitation", "Levitation", "CEFFFF"}, {"luck", "Luck", "59C106"}, {"unluck", "Bad Luck", "C0A44D"},
            {"slow_falling", "Slow Falling", "F3CFB9"}, {"conduit_power", "Conduit Power", "1DC2D1"},
            {"dolphins_grace", "Dolphin's Grace", "88A3BE"}, {"bad_omen", "Bad Omen", "0B6138"},
            {"hero_of_the_village", "Hero of the Village", "44FF44"}, {"darkness", "Darkness", "292721"},
            {"trial_omen", "Trial Omen", "16A6A6"}, {"raid_omen", "Raid Omen", "DE4058"},
            {"wind_charged", "Wind Charged", "BDC9FF"}, {"weaving", "Weaving", "78695A"},
            {"oozing", "Oozing", "99FFA3"}, {"infested", "Infested", "8C9B8C"}};

    public static void bootstrap(Registry<MobEffect> registry) {
        for (String[] effect : VANILLA) {
            Registry.register(registry, effect[0], new MobEffect(effect[1], Integer.parseInt(effect[2], 16)));
        }
    }
}
