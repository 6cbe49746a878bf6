/* Stand-in for Minecraft's player: a position, active effects and the open menu. */
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public class Player {
    private final Level level;
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    /**
     * Null means no menu is open; in Minecraft this falls back to the inventory menu and is never
     * null.
     */
    public @Nullable AbstractContainerMenu containerMenu;
    private double x;
    private double y;
    private double z;

    public Player(Level level, GameProfile gameProfile) {
        this.level = level;
        this.gameProfile = gameProfile;
        level.players.add(this);
    }

    public Level level() {
        return level;
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double distanceToSqr(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }

    /** A new instance of an effect replaces the one the player has. */
    public void addEffect(MobEffectInstance effect) {
        // Minecraft merges with the existing instance, keeping the stronger amplifier and
        // duration, instead of replacing it.
        activeEffects.put(effect.getEffect(), effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }

    public void tick() {
        activeEffects.values().removeIf(effect -> !effect.tick());
    }

    public void closeContainer() {
        this.containerMenu = null;
    }
}
