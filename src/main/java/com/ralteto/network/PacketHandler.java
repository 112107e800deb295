/*
 * Builds the mod's single network channel, registers its two message types, and offers helpers
 * that send a message either to the server or to one player. Client and server each accept only
 * the exact protocol string, so a peer whose channel reports another version is refused.
 */
package com.ralteto.network;

import com.ralteto.RalteTo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's one channel; register() must run before any packet is sent.
 */
public class PacketHandler {
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(RalteTo.MODID, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public static void register() {
        // Message ids follow call order, toggle as 0 and sync as 1; both sides must register in
        // this same order, and inserting a type in front of another changes that type's id.
        int id = 0;
        INSTANCE.registerMessage(id++, CharacteristicTogglePacket.class,
                CharacteristicTogglePacket::encode, CharacteristicTogglePacket::decode, CharacteristicTogglePacket::handle);
        INSTANCE.registerMessage(id++, CharacteristicSyncPacket.class,
                CharacteristicSyncPacket::encode, CharacteristicSyncPacket::decode, CharacteristicSyncPacket::handle);
    }

    // 客户端 -> 服务端
    public static void sendToServer(Object msg) {
        INSTANCE.sendToServer(msg);
    }

    // 服务端 -> 指定玩家
    public static void sendToPlayer(Object msg, ServerPlayer player) {
        // The supplier gives the distributor exactly this player, so the message goes to no one
        // else.
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }
}
