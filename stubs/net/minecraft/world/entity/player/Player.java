// Stand-in for Minecraft's player: a survival player with a permission level; messages go to standard output.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class Player extends LivingEntity {
    /**
     * Host: 2 for an operator, 0 otherwise.
     */
    public int permissionLevel;

    public Player(UUID uuid) {
        super(uuid);
    }

    public boolean m_20310_(int level) {
        return permissionLevel >= level;
    }

    public boolean m_7500_() {
        return false;
    }

    public void m_5661_(Component message, boolean actionBar) {
        System.out.println((actionBar ? "[action bar] " : "[chat] ") + message.getString());
    }
}
