/* Stand-in for Minecraft's network buffer: written to as bytes, or read from bytes. */
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream output = new DataOutputStream(bytes);
    /**
     * Reads use their own stream, so bytes written to this buffer can't be read back from it,
     * unlike Minecraft's single buffer.
     */
    private final DataInputStream input;

    public FriendlyByteBuf(byte[] data) {
        this.input = new DataInputStream(new ByteArrayInputStream(data));
    }

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }

    public static void writeNbt(FriendlyByteBuf buf, Tag tag) {
        buf.writeUtf(tag.toString());
    }

    public static CompoundTag readNbt(FriendlyByteBuf buf) {
        return CompoundTag.parse(buf.readUtf());
    }

    public void writeUtf(String text) {
        try {
            output.writeUTF(text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String readUtf() {
        try {
            return input.readUTF();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void writeInt(int value) {
        try {
            output.writeInt(value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int readInt() {
        try {
            return input.readInt();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
