// Stand-in for Minecraft's server-side player.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(UUID uuid) {
        super(uuid);
    }

    public void m_213846_(Component message) {
        m_5661_(message, false);
    }
}
