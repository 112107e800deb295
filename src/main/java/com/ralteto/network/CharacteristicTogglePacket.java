/*
 * Handles a player's request to flip one of three characteristics on the server. The chosen enum
 * constant travels through the buffer via encode and decode. Then handle queues a task that drops
 * requests with no sender or no permission and fetches the sender's PlayerCharacteristics. It
 * flips the selected flag, shows the player a translated message, and replies with a
 * CharacteristicSyncPacket holding the resulting state.
 */
package com.ralteto.network;

import com.ralteto.characteristics.CharacteristicsManager;
import com.ralteto.characteristics.PlayerCharacteristics;
import com.ralteto.config.WhitelistManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class CharacteristicTogglePacket {
    private final CharacteristicType type;
    
    public enum CharacteristicType {
        LIFE, ATTACK, RESOURCE
    }
    
    public CharacteristicTogglePacket(CharacteristicType type) {
        this.type = type;
    }
    
    public static void encode(CharacteristicTogglePacket packet, FriendlyByteBuf buffer) {
        buffer.m_130068_(packet.type);
    }
    
    public static CharacteristicTogglePacket decode(FriendlyByteBuf buffer) {
        return new CharacteristicTogglePacket(buffer.m_130066_(CharacteristicType.class));
    }
    
    public static void handle(CharacteristicTogglePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // All checks, state changes and the reply happen inside this queued task, not in handle
        // itself, so handle returns before the toggle is applied.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // A null sender leaves no player to check or update, so the request is dropped without
            // any reply.
            if (player == null) return;
            
            // 检查权限：OP、创造模式或白名单
            if (!hasPermission(player)) {
                return;
            }
            
            PlayerCharacteristics data = CharacteristicsManager.getPlayerData(player.m_20148_());
            
            // Each of the three enum constants has its own case, so every request that passes the
            // checks flips exactly one flag.
            switch (packet.type) {
                case LIFE:
                    toggleLifeCharacteristic(player, data);
                    break;
                case ATTACK:
                    toggleAttackCharacteristic(player, data);
                    break;
                case RESOURCE:
                    toggleResourceCharacteristic(player, data);
                    break;
            }
            
            // 同步数据到客户端
            PacketHandler.sendToPlayer(new CharacteristicSyncPacket(data), player);
        });
        context.setPacketHandled(true);
    }
    
    /**
     * Any one of the three checks passing is enough.
     */
    private static boolean hasPermission(ServerPlayer player) {
        // OP权限、创造模式或白名单
        return player.m_20310_(2) || player.m_7500_() || WhitelistManager.isInWhitelist(player.m_20148_());
    }
    
    private static void toggleLifeCharacteristic(ServerPlayer player, PlayerCharacteristics data) {
        if (data.isLifeEnabled()) {
            // 取消生命特征
            data.setLifeEnabled(false);
            player.m_5661_(Component.m_237115_("message.ralteto.life.disabled"), true);
        } else {
            // 开启生命特征：锁定当前血量
            data.setLifeEnabled(true);
            // The value from m_21223_ is stored as the locked health only when enabling; disabling
            // leaves the previously stored value in data.
            data.setLockedHealth(player.m_21223_());
            player.m_5661_(Component.m_237115_("message.ralteto.life.enabled"), true);
        }
    }
    
    private static void toggleAttackCharacteristic(ServerPlayer player, PlayerCharacteristics data) {
        if (data.isAttackEnabled()) {
            // 取消攻击特征
            data.setAttackEnabled(false);
            player.m_5661_(Component.m_237115_("message.ralteto.attack.disabled"), true);
        } else {
            // 开启攻击特征
            data.setAttackEnabled(true);
            player.m_5661_(Component.m_237115_("message.ralteto.attack.enabled"), true);
        }
    }
    
    private static void toggleResourceCharacteristic(ServerPlayer player, PlayerCharacteristics data) {
        if (data.isResourceEnabled()) {
            // 取消资源特征
            data.setResourceEnabled(false);
            player.m_5661_(Component.m_237115_("message.ralteto.resource.disabled"), true);
        } else {
            // 开启资源特征
            data.setResourceEnabled(true);
            // Only this message passes an argument, the current resource multiplier, so it uses
            // m_237110_ instead of m_237115_.
            player.m_5661_(Component.m_237110_("message.ralteto.resource.enabled", 
                data.getResourceMultiplier()), true);
        }
    }
}
