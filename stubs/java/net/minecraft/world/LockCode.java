/* Stand-in for Minecraft's container lock. */
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;

public record LockCode(String key) {
    public static final LockCode NO_LOCK = new LockCode("");

    /** The stand-in player holds no item that could carry a key, so only an empty lock opens. */
    public boolean canUnlock(Player player) {
        return key.isEmpty();
    }
}
