/* Stand-in for Minecraft's compound NBT tag, kept as a JSON object; it also serves as the block entity's ValueInput and ValueOutput. */
package net.minecraft.nbt;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class CompoundTag implements Tag, ValueInput, ValueOutput {
    private final JsonObject json;

    public CompoundTag() {
        this(new JsonObject());
    }

    private CompoundTag(JsonObject json) {
        this.json = json;
    }

    public static CompoundTag parse(String text) {
        return new CompoundTag(JsonParser.parseString(text).getAsJsonObject());
    }

    @Override
    public <T> void store(String key, Codec<T> codec, T value) {
        json.add(key, codec.encode(value));
    }

    /** Empty when the key is missing or its value does not decode. */
    @Override
    public <T> Optional<T> read(String key, Codec<T> codec) {
        try {
            return json.has(key) ? Optional.of(codec.decode(json.get(key))) : Optional.empty();
        } catch (IllegalArgumentException e) {
            return Optional.empty();
        }
    }

    @Override
    public void putInt(String key, int value) {
        json.addProperty(key, value);
    }

    @Override
    public int getIntOr(String key, int defaultValue) {
        return read(key, Codec.INT).orElse(defaultValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        json.addProperty(key, value);
    }

    @Override
    public boolean getBooleanOr(String key, boolean defaultValue) {
        // Only a JSON boolean counts here; Minecraft stores booleans as bytes and reads any
        // numeric tag, non-zero as true.
        return json.has(key) && json.get(key).isJsonPrimitive() && json.getAsJsonPrimitive(key).isBoolean()
                ? json.get(key).getAsBoolean() : defaultValue;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
