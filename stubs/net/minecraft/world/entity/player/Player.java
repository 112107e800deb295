// Stand-in for Minecraft's player: a player with a permission level and a game mode; messages go to standard output.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class Player extends LivingEntity {
    /**
     * Host: 2 for an operator, 0 otherwise.
     */
    public int permissionLevel;
    /**
     * Host: true in creative mode, false in survival.
     */
    public boolean creative;

    public Player(UUID uuid) {
        super(uuid);
    }

    public boolean m_20310_(int level) {
        return permissionLevel >= level;
    }

    public boolean m_7500_() {
        return creative;
    }

    public void m_5661_(Component message, boolean actionBar) {
        System.out.println((actionBar ? "[action bar] " : "[chat] ") + message.getString());
    }
}
