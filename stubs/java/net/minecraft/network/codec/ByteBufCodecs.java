/* Stand-in for Minecraft's stream codecs: a data codec's JSON as a string. */
package net.minecraft.network.codec;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import net.minecraft.network.FriendlyByteBuf;

public class ByteBufCodecs {
    public static <T> StreamCodec<FriendlyByteBuf, T> fromCodec(Codec<T> codec) {
        return StreamCodec.of((buf, value) -> buf.writeUtf(codec.encode(value).toString()),
                buf -> codec.decode(JsonParser.parseString(buf.readUtf())));
    }
}
