/*
 * Carries a snapshot of a player's characteristic state (three on/off flags, a locked health value
 * and an integer resource multiplier) across the network. The first constructor copies the values
 * from a PlayerCharacteristics. The encode method writes them to a buffer, and decode reads them
 * back in the same order through the field-wise constructor. The handle method marks the packet as
 * handled.
 */
package com.ralteto.network;

import com.ralteto.characteristics.PlayerCharacteristics;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class CharacteristicSyncPacket {
    private final boolean lifeEnabled;
    private final float lockedHealth;
    private final boolean attackEnabled;
    private final boolean resourceEnabled;
    private final int resourceMultiplier;
    
    /**
     * Values are copied when the packet is built, so later changes to data do not reach this
     * packet.
     */
    public CharacteristicSyncPacket(PlayerCharacteristics data) {
        this.lifeEnabled = data.isLifeEnabled();
        this.lockedHealth = data.getLockedHealth();
        this.attackEnabled = data.isAttackEnabled();
        this.resourceEnabled = data.isResourceEnabled();
        this.resourceMultiplier = data.getResourceMultiplier();
    }
    
    // 用于从网络缓冲区读取的构造函数
    public CharacteristicSyncPacket(boolean lifeEnabled, float lockedHealth, boolean attackEnabled, 
                                   boolean resourceEnabled, int resourceMultiplier) {
        this.lifeEnabled = lifeEnabled;
        this.lockedHealth = lockedHealth;
        this.attackEnabled = attackEnabled;
        this.resourceEnabled = resourceEnabled;
        this.resourceMultiplier = resourceMultiplier;
    }
    
    /**
     * The write order is boolean, float, boolean, boolean, int. The decode method must read
     * exactly this sequence, or every later field is read from the wrong bytes.
     */
    public static void encode(CharacteristicSyncPacket packet, FriendlyByteBuf buffer) {
        buffer.writeBoolean(packet.lifeEnabled);
        buffer.writeFloat(packet.lockedHealth);
        buffer.writeBoolean(packet.attackEnabled);
        buffer.writeBoolean(packet.resourceEnabled);
        buffer.writeInt(packet.resourceMultiplier);
    }
    
    public static CharacteristicSyncPacket decode(FriendlyByteBuf buffer) {
        return new CharacteristicSyncPacket(
            buffer.readBoolean(),
            buffer.readFloat(),
            buffer.readBoolean(),
            buffer.readBoolean(),
            buffer.readInt()
        );
    }
    
    public static void handle(CharacteristicSyncPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // 客户端暂不处理同步数据
        context.enqueueWork(() -> {});
        context.setPacketHandled(true);
    }
}
