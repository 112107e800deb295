/*
 * Defines three client key mappings, registers them when key mappings are registered on the mod
 * bus, and on each client tick end checks each mapping and sends a CharacteristicTogglePacket
 * naming LIFE, ATTACK or RESOURCE to the server. Both nested subscribers are limited to
 * Dist.CLIENT, so they are only subscribed on the client. The mapping fields are shared static
 * state read by both subscribers.
 */
package com.ralteto.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.ralteto.RalteTo;
import com.ralteto.network.CharacteristicTogglePacket;
import com.ralteto.network.PacketHandler;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class KeyBindings {

    /**
     * Translation key that groups all three mappings under one heading in the controls screen.
     */
    public static final String CATEGORY = "key.category.ralteto";

    // Default keys are GLFW codes 321-323 (numpad 1-3)
    public static final KeyMapping KEY_LIFE = new KeyMapping(
            "key.ralteto.life",
            InputConstants.Type.KEYSYM,
            321,
            CATEGORY
    );

    public static final KeyMapping KEY_ATTACK = new KeyMapping(
            "key.ralteto.attack",
            InputConstants.Type.KEYSYM,
            322,
            CATEGORY
    );

    public static final KeyMapping KEY_RESOURCE = new KeyMapping(
            "key.ralteto.resource",
            InputConstants.Type.KEYSYM,
            323,
            CATEGORY
    );

    /**
     * Empty; the mappings reach the game through RegisterKeys instead of through this method.
     */
    public static void register() {
    }

    @Mod.EventBusSubscriber(modid = RalteTo.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class RegisterKeys {

        @SubscribeEvent
        public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
            event.register(KEY_LIFE);
            event.register(KEY_ATTACK);
            event.register(KEY_RESOURCE);
        }
    }

    @Mod.EventBusSubscriber(modid = RalteTo.MODID, value = Dist.CLIENT)
    public static class KeyInputHandler {

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Client ticks fire in both a START and an END phase; returning on anything but END
            // keeps each key from being checked twice per tick.
            if (event.phase != TickEvent.Phase.END) {
                return;
            }

            // The three checks are independent, so if more than one passes in the same tick, each
            // sends its own packet.
            if (KEY_LIFE.m_90859_()) {
                PacketHandler.sendToServer(new CharacteristicTogglePacket(
                        CharacteristicTogglePacket.CharacteristicType.LIFE
                ));
            }

            if (KEY_ATTACK.m_90859_()) {
                PacketHandler.sendToServer(new CharacteristicTogglePacket(
                        CharacteristicTogglePacket.CharacteristicType.ATTACK
                ));
            }

            if (KEY_RESOURCE.m_90859_()) {
                PacketHandler.sendToServer(new CharacteristicTogglePacket(
                        CharacteristicTogglePacket.CharacteristicType.RESOURCE
                ));
            }
        }
    }
}
