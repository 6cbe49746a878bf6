/* Stand-in for Minecraft's registry: values by id, kept in registration order. */
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> entries = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public static <V, T extends V> T register(Registry<V> registry, String name, T value) {
        return register(registry, Identifier.parse(name), value);
    }

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        if (registry.entries.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration " + id + " in " + registry.key.identifier());
        }
        registry.entries.put(id, new Holder.Reference<>(ResourceKey.create(registry.key, id), value));
        return value;
    }

    /**
     * Looks up by the key's identifier alone, ignoring its registry; Minecraft matches the whole
     * key.
     */
    public Optional<Holder.Reference<T>> get(ResourceKey<T> key) {
        return Optional.ofNullable(entries.get(key.identifier()));
    }

    public Stream<Holder.Reference<T>> listElements() {
        return entries.values().stream();
    }
}
