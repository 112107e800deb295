// Stand-in for Minecraft's packet buffer over a netty buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class FriendlyByteBuf {
    public final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        source.writeBoolean(value);
        return this;
    }

    public FriendlyByteBuf writeFloat(float value) {
        source.writeFloat(value);
        return this;
    }

    public FriendlyByteBuf writeInt(int value) {
        source.writeInt(value);
        return this;
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    public float readFloat() {
        return source.readFloat();
    }

    public int readInt() {
        return source.readInt();
    }

    /**
     * The ordinal as a VarInt: seven bits a byte, the high bit set on all but the last.
     */
    public FriendlyByteBuf m_130068_(Enum<?> value) {
        int ordinal = value.ordinal();
        while ((ordinal & -128) != 0) {
            source.writeByte(ordinal & 127 | 128);
            ordinal >>>= 7;
        }
        source.writeByte(ordinal);
        return this;
    }

    public <T extends Enum<T>> T m_130066_(Class<T> enumClass) {
        int ordinal = 0;
        int shift = 0;
        byte b;
        // This stub puts no length limit on the VarInt, unlike Minecraft, which throws once one
        // runs past five bytes.
        do {
            b = source.readByte();
            ordinal |= (b & 127) << shift;
            shift += 7;
        } while ((b & 128) != 0);
        return enumClass.getEnumConstants()[ordinal];
    }
}
