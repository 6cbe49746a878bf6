/* Stand-in for Minecraft's mob effect: its name. */
package net.minecraft.world.effect;

import net.minecraft.network.chat.Component;

public class MobEffect {
    private final String name;

    public MobEffect(String name) {
        this.name = name;
    }

    public Component getDisplayName() {
        return Component.literal(name);
    }
}
