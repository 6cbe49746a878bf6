/* Stand-in for Minecraft's saved-data reader. */
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.Optional;

/**
 * Minecraft's reader has many more methods than these three.
 */
public interface ValueInput {
    <T> Optional<T> read(String key, Codec<T> codec);

    int getIntOr(String key, int defaultValue);

    boolean getBooleanOr(String key, boolean defaultValue);
}
