/* Stand-in for DataFixerUpper's MapCodec: one named field of a JSON object, required unless it has a default. */
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

import org.jspecify.annotations.Nullable;

public class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;
    private final @Nullable A defaultValue;

    MapCodec(String name, Codec<A> codec, @Nullable A defaultValue) {
        this.name = name;
        this.codec = codec;
        this.defaultValue = defaultValue;
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        // Encoding always writes the field, even one equal to its optionalFieldOf default, which
        // DataFixerUpper leaves out.
        return new RecordCodecBuilder<>(this::decode, (object, json) -> json.add(name, codec.encode(getter.apply(object))));
    }

    private A decode(JsonObject json) {
        JsonElement value = json.get(name);
        if (value == null) {
            if (defaultValue == null) {
                throw new IllegalArgumentException("No key " + name + " in " + json);
            }
            return defaultValue;
        }
        return codec.decode(value);
    }
}
