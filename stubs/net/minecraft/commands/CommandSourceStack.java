// Stand-in for Minecraft's command source: a player or the console, with a permission level.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(ServerPlayer player, int permissionLevel) {
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /**
     * The allowLogging flag is ignored here, while Minecraft also broadcasts the message to
     * operators and the log when it is set.
     */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        send(message.get());
    }

    public void m_81352_(Component message) {
        send(message);
    }

    private void send(Component message) {
        if (player != null) {
            player.m_213846_(message);
        } else {
            System.out.println(message.getString());
        }
    }
}
