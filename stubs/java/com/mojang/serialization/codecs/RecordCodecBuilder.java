/* Stand-in for DataFixerUpper's RecordCodecBuilder: builds a record codec from its fields. */
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public class RecordCodecBuilder<O, F> {
    private final Function<JsonObject, F> decoder;
    private final BiConsumer<O, JsonObject> encoder;

    public RecordCodecBuilder(Function<JsonObject, F> decoder, BiConsumer<O, JsonObject> encoder) {
        this.decoder = decoder;
        this.encoder = encoder;
    }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        return Codec.of(value -> {
            JsonObject json = new JsonObject();
            record.encoder.accept(value, json);
            return json;
        }, json -> {
            if (!json.isJsonObject()) {
                throw new IllegalArgumentException("Not a map: " + json);
            }
            return record.decoder.apply(json.getAsJsonObject());
        });
    }

    private static <O> RecordCodecBuilder<O, O> of(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> constructor) {
        return new RecordCodecBuilder<>(json -> {
            Object[] values = new Object[fields.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = fields.get(i).decoder.apply(json);
            }
            return constructor.apply(values);
        }, (value, json) -> fields.forEach(field -> field.encoder.accept(value, json)));
    }

    public interface Function8<T1, T2, T3, T4, T5, T6, T7, T8, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8);
    }

    /**
     * group has overloads only for one, two and eight fields, where DataFixerUpper's Instance
     * offers every count from one to sixteen.
     */
    @SuppressWarnings("unchecked")
    public static class Instance<O> {
        public <A> P1<O, A> group(RecordCodecBuilder<O, A> a) {
            return new P1<>(List.of(a));
        }

        public <A, B> P2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
            return new P2<>(List.of(a, b));
        }

        public <A, B, C, D, E, F, G, H> P8<O, A, B, C, D, E, F, G, H> group(
                RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d,
                RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, F> f, RecordCodecBuilder<O, G> g, RecordCodecBuilder<O, H> h) {
            return new P8<>(List.of(a, b, c, d, e, f, g, h));
        }
    }

    @SuppressWarnings("unchecked")
    public record P1<O, A>(List<RecordCodecBuilder<O, ?>> fields) {
        /**
         * In this stub the instance argument is ignored. Fields decode in list order, and the
         * first failure throws instead of being gathered into a DataResult as in DataFixerUpper.
         */
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<A, O> constructor) {
            return of(fields, v -> constructor.apply((A) v[0]));
        }
    }

    @SuppressWarnings("unchecked")
    public record P2<O, A, B>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<A, B, O> constructor) {
            return of(fields, v -> constructor.apply((A) v[0], (B) v[1]));
        }
    }

    @SuppressWarnings("unchecked")
    public record P8<O, A, B, C, D, E, F, G, H>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function8<A, B, C, D, E, F, G, H, O> constructor) {
            return of(fields, v -> constructor.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (F) v[5], (G) v[6], (H) v[7]));
        }
    }
}
