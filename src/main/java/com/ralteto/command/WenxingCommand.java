/*
 * Builds the ralteto command tree when commands are registered and routes each branch to one
 * handler method. Characteristic branches pass hasPermission, then read or change the calling
 * player's PlayerCharacteristics from CharacteristicsManager. The toggle and multiplier handlers
 * finish by sending a CharacteristicSyncPacket to that player so the client's copy matches the
 * server's. Whitelist branches pass the narrower hasAdminPermission and delegate to
 * WhitelistManager. Handlers return 1 on success and 0 when refused or failed, and a refusal sends
 * no message.
 */
package com.ralteto.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.ralteto.characteristics.CharacteristicsManager;
import com.ralteto.characteristics.PlayerCharacteristics;
import com.ralteto.config.WhitelistManager;
import com.ralteto.network.CharacteristicSyncPacket;
import com.ralteto.network.PacketHandler;

import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class WenxingCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // Each characteristic has on and off literals that call one toggle method with true or
        // false. The multiplier argument is bounded by integer(1), so a value such as 0 is
        // rejected by the parser before setResourceMultiplier runs. The whitelist uuid argument is
        // a plain string and is only parsed as a UUID inside the handler.
        dispatcher.register(
                Commands.m_82127_("ralteto")
                        .then(Commands.m_82127_("lifeCharacteristics")
                                .then(Commands.m_82127_("on")
                                        .executes(ctx -> toggleLifeCharacteristic(ctx.getSource(), true)))
                                .then(Commands.m_82127_("off")
                                        .executes(ctx -> toggleLifeCharacteristic(ctx.getSource(), false))))
                        .then(Commands.m_82127_("attackCharacteristics")
                                .then(Commands.m_82127_("on")
                                        .executes(ctx -> toggleAttackCharacteristic(ctx.getSource(), true)))
                                .then(Commands.m_82127_("off")
                                        .executes(ctx -> toggleAttackCharacteristic(ctx.getSource(), false))))
                        .then(Commands.m_82127_("resourceCharacteristics")
                                .then(Commands.m_82127_("on")
                                        .executes(ctx -> toggleResourceCharacteristic(ctx.getSource(), true)))
                                .then(Commands.m_82127_("off")
                                        .executes(ctx -> toggleResourceCharacteristic(ctx.getSource(), false))))
                        .then(Commands.m_82127_("setResourceCharacteristics")
                                .then(Commands.m_82129_("multiplier", IntegerArgumentType.integer(1))
                                        .executes(ctx -> setResourceMultiplier(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "multiplier")))))
                        .then(Commands.m_82127_("listCharacteristics")
                                .executes(ctx -> listCharacteristics(ctx.getSource())))
                        .then(Commands.m_82127_("whitelist")
                                .then(Commands.m_82127_("add")
                                        .then(Commands.m_82129_("uuid", StringArgumentType.string())
                                                .executes(ctx -> addToWhitelist(ctx.getSource(), StringArgumentType.getString(ctx, "uuid")))))
                                .then(Commands.m_82127_("remove")
                                        .then(Commands.m_82129_("uuid", StringArgumentType.string())
                                                .executes(ctx -> removeFromWhitelist(ctx.getSource(), StringArgumentType.getString(ctx, "uuid")))))
                                .then(Commands.m_82127_("list")
                                        .executes(ctx -> listWhitelist(ctx.getSource()))))
        );
    }

    /**
     * Takes the player from the source and accepts them if m_20310_(2) or m_7500_() passes or
     * their UUID is in WhitelistManager. If taking the player throws, the source's own m_6761_(2)
     * check decides instead.
     */
    private static boolean hasPermission(CommandSourceStack source) {
        try {
            ServerPlayer player = source.m_81375_();
            return player.m_20310_(2) || player.m_7500_() || WhitelistManager.isInWhitelist(player.m_20148_());
        } catch (Exception e) {
            return source.m_6761_(2);
        }
    }

    /**
     * Same fallback shape as hasPermission, but only the m_20310_(2) check counts, so players
     * accepted through m_7500_() or the whitelist still cannot manage the whitelist.
     */
    private static boolean hasAdminPermission(CommandSourceStack source) {
        try {
            ServerPlayer player = source.m_81375_();
            return player.m_20310_(2);
        } catch (Exception e) {
            return source.m_6761_(2);
        }
    }

    /**
     * Sets the life flag and, only when enabling, stores the player's m_21223_() value as the
     * locked health. Turning it off keeps the last stored value, which listCharacteristics still
     * prints.
     */
    private static int toggleLifeCharacteristic(CommandSourceStack source, boolean enable) {
        if (!hasPermission(source)) {
            return 0;
        }

        try {
            ServerPlayer player = source.m_81375_();
            PlayerCharacteristics data = CharacteristicsManager.getPlayerData(player.m_20148_());
            data.setLifeEnabled(enable);

            if (enable) {
                data.setLockedHealth(player.m_21223_());
                player.m_5661_(Component.m_237115_("message.ralteto.life.enabled"), true);
            } else {
                player.m_5661_(Component.m_237115_("message.ralteto.life.disabled"), true);
            }

            // The sync packet is built after the change, so the client receives the updated
            // record. Any exception thrown in the block is reported to the source and yields 0.
            PacketHandler.sendToPlayer(new CharacteristicSyncPacket(data), player);
            return 1;
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text null instead of handing
            // null to the component.
            source.m_81352_(Component.m_237113_(String.valueOf(e.getMessage())));
            return 0;
        }
    }

    /**
     * Same steps as the life toggle, but only the flag changes; nothing else is stored.
     */
    private static int toggleAttackCharacteristic(CommandSourceStack source, boolean enable) {
        if (!hasPermission(source)) {
            return 0;
        }

        try {
            ServerPlayer player = source.m_81375_();
            PlayerCharacteristics data = CharacteristicsManager.getPlayerData(player.m_20148_());
            data.setAttackEnabled(enable);

            if (enable) {
                player.m_5661_(Component.m_237115_("message.ralteto.attack.enabled"), true);
            } else {
                player.m_5661_(Component.m_237115_("message.ralteto.attack.disabled"), true);
            }

            PacketHandler.sendToPlayer(new CharacteristicSyncPacket(data), player);
            return 1;
        } catch (Exception e) {
            source.m_81352_(Component.m_237113_(String.valueOf(e.getMessage())));
            return 0;
        }
    }

    /**
     * Enabling shows the current multiplier in the message and leaves the multiplier alone, so a
     * value set earlier with setResourceCharacteristics survives turning the flag off and on
     * again.
     */
    private static int toggleResourceCharacteristic(CommandSourceStack source, boolean enable) {
        if (!hasPermission(source)) {
            return 0;
        }

        try {
            ServerPlayer player = source.m_81375_();
            PlayerCharacteristics data = CharacteristicsManager.getPlayerData(player.m_20148_());
            data.setResourceEnabled(enable);

            if (enable) {
                player.m_5661_(Component.m_237110_("message.ralteto.resource.enabled", data.getResourceMultiplier()), true);
            } else {
                player.m_5661_(Component.m_237115_("message.ralteto.resource.disabled"), true);
            }

            PacketHandler.sendToPlayer(new CharacteristicSyncPacket(data), player);
            return 1;
        } catch (Exception e) {
            source.m_81352_(Component.m_237113_(String.valueOf(e.getMessage())));
            return 0;
        }
    }

    /**
     * Changes only the multiplier and leaves the enabled flag as it is: setting 5 while resource
     * is off stores 5, and the flag stays off until toggled on. A sync packet still goes out so
     * the client sees the new number.
     */
    private static int setResourceMultiplier(CommandSourceStack source, int multiplier) {
        if (!hasPermission(source)) {
            return 0;
        }

        try {
            ServerPlayer player = source.m_81375_();
            PlayerCharacteristics data = CharacteristicsManager.getPlayerData(player.m_20148_());
            data.setResourceMultiplier(multiplier);

            player.m_213846_(Component.m_237110_("message.ralteto.resource.set_multiplier", multiplier));

            PacketHandler.sendToPlayer(new CharacteristicSyncPacket(data), player);
            return 1;
        } catch (Exception e) {
            source.m_81352_(Component.m_237113_(String.valueOf(e.getMessage())));
            return 0;
        }
    }

    /**
     * Only reads, so no sync packet is sent. getPlayerData still creates a record for a player who
     * has none, so a first listing shows every flag off, a locked health of 20.0 and the config
     * default multiplier.
     */
    private static int listCharacteristics(CommandSourceStack source) {
        if (!hasPermission(source)) {
            return 0;
        }

        try {
            ServerPlayer player = source.m_81375_();
            PlayerCharacteristics data = CharacteristicsManager.getPlayerData(player.m_20148_());

            player.m_213846_(Component.m_237113_("========== 特性状态 =========="));
            player.m_213846_(Component.m_237110_("message.ralteto.life.status",
                    data.isLifeEnabled() ? "✓ 已启用" : "✗ 未启用",
                    data.getLockedHealth()));
            player.m_213846_(Component.m_237110_("message.ralteto.attack.status",
                    data.isAttackEnabled() ? "✓ 已启用" : "✗ 未启用"));
            player.m_213846_(Component.m_237110_("message.ralteto.resource.status",
                    data.isResourceEnabled() ? "✓ 已启用" : "✗ 未启用",
                    data.getResourceMultiplier()));
            player.m_213846_(Component.m_237113_("============================="));

            return 1;
        } catch (Exception e) {
            source.m_81352_(Component.m_237113_(String.valueOf(e.getMessage())));
            return 0;
        }
    }

    /**
     * UUID.fromString throws IllegalArgumentException on malformed text, which is caught and
     * reported with its own message. A false result from WhitelistManager.addToWhitelist is
     * reported with the already_exists key and returns 0.
     */
    private static int addToWhitelist(CommandSourceStack source, String uuidString) {
        if (!hasAdminPermission(source)) {
            return 0;
        }

        try {
            UUID uuid = UUID.fromString(uuidString);
            if (WhitelistManager.addToWhitelist(uuid)) {
                source.m_288197_(() -> Component.m_237110_("message.ralteto.whitelist.added", uuidString), true);
                return 1;
            } else {
                source.m_81352_(Component.m_237110_("message.ralteto.whitelist.already_exists", uuidString));
                return 0;
            }
        } catch (IllegalArgumentException e) {
            source.m_81352_(Component.m_237113_("无效的UUID格式"));
            return 0;
        }
    }

    /**
     * Mirrors addToWhitelist. Every message echoes uuidString as typed rather than the parsed
     * UUID, so the feedback shows exactly what the caller entered.
     */
    private static int removeFromWhitelist(CommandSourceStack source, String uuidString) {
        if (!hasAdminPermission(source)) {
            return 0;
        }

        try {
            UUID uuid = UUID.fromString(uuidString);
            if (WhitelistManager.removeFromWhitelist(uuid)) {
                source.m_288197_(() -> Component.m_237110_("message.ralteto.whitelist.removed", uuidString), true);
                return 1;
            } else {
                source.m_81352_(Component.m_237110_("message.ralteto.whitelist.not_found", uuidString));
                return 0;
            }
        } catch (IllegalArgumentException e) {
            source.m_81352_(Component.m_237113_("无效的UUID格式"));
            return 0;
        }
    }

    /**
     * No try block is needed because nothing here parses input. The entries are joined with a
     * comma and a space as stored, so two entries print as one line with a single separator, and
     * an empty list gets its own message instead of a blank line.
     */
    private static int listWhitelist(CommandSourceStack source) {
        if (!hasAdminPermission(source)) {
            return 0;
        }

        List<? extends String> uuids = WhitelistManager.getWhitelistUUIDs();

        if (uuids.isEmpty()) {
            source.m_288197_(() -> Component.m_237113_("白名单为空"), false);
        } else {
            source.m_288197_(() -> Component.m_237113_("白名单玩家: " + String.join(", ", uuids)), false);
        }

        return 1;
    }
}
