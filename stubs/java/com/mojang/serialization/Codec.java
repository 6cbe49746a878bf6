/* Stand-in for DataFixerUpper's Codec: decodes and encodes values as Gson JSON trees. */
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * On bad input, decode here throws, and both directions work only on Gson trees. DataFixerUpper's
 * Codec instead takes a DynamicOps and returns a DataResult that carries the error.
 */
public interface Codec<A> {
    Codec<String> STRING = of(JsonPrimitive::new, json -> {
        if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isString()) {
            throw new IllegalArgumentException("Not a string: " + json);
        }
        return json.getAsString();
    });
    Codec<Integer> INT = of(JsonPrimitive::new, json -> number(json).intValue());
    Codec<Double> DOUBLE = of(JsonPrimitive::new, json -> number(json).doubleValue());

    /** Throws IllegalArgumentException with the reason when the JSON does not fit. */
    A decode(JsonElement json);

    JsonElement encode(A value);

    static <A> Codec<A> of(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
        return new Codec<>() {
            @Override
            public A decode(JsonElement json) {
                return decoder.apply(json);
            }

            @Override
            public JsonElement encode(A value) {
                return encoder.apply(value);
            }
        };
    }

    private static Number number(JsonElement json) {
        if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isNumber()) {
            throw new IllegalArgumentException("Not a number: " + json);
        }
        return json.getAsNumber();
    }

    default Codec<List<A>> listOf() {
        return of(list -> {
            JsonArray array = new JsonArray();
            list.forEach(value -> array.add(encode(value)));
            return array;
        }, json -> {
            if (!json.isJsonArray()) {
                throw new IllegalArgumentException("Not a list: " + json);
            }
            List<A> list = new ArrayList<>();
            json.getAsJsonArray().forEach(element -> list.add(decode(element)));
            return list;
        });
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this, null);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>(name, this, defaultValue);
    }
}
