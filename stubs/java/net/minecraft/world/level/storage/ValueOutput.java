/* Stand-in for Minecraft's saved-data writer. */
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

/**
 * Minecraft's writer has many more methods.
 */
public interface ValueOutput {
    <T> void store(String key, Codec<T> codec, T value);

    void putInt(String key, int value);

    void putBoolean(String key, boolean value);
}
