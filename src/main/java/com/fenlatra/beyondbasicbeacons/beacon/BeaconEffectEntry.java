package com.fenlatra.beyondbasicbeacons.beacon;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * A single effect slotted into a custom beacon, pairing a mob-effect identifier with an amplifier.
 *
 * @param key        namespaced id string of the {@link net.minecraft.world.effect.MobEffect}
 *                   (e.g. {@code "minecraft:speed"})
 * @param amplifier  effect amplifier (level - 1)
 */
public record BeaconEffectEntry(String key, int amplifier) {

    /**
     * The serialized field names are "effect" and "points", and the amplifier is stored under
     * "points". Renaming either field breaks decoding of data already written.
     */
    public static final Codec<BeaconEffectEntry> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.fieldOf("effect").forGetter(BeaconEffectEntry::key),
            Codec.INT.fieldOf("points").forGetter(BeaconEffectEntry::amplifier)
    ).apply(instance, BeaconEffectEntry::new));

}
