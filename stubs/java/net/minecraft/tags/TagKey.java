/* Stand-in for Minecraft's tag: a named set of registry values. */
package net.minecraft.tags;

import java.util.Set;

public record TagKey<T>(String name, Set<T> values) {
}
