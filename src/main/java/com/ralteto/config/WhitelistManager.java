/*
 * Reads and edits the whitelist held in ModConfig.WHITELIST_UUIDS, matching players by the string
 * form of their UUID. Each edit copies the current list, changes the copy, sets it back and saves
 * the common spec. An edit that would change nothing returns false without saving.
 */
package com.ralteto.config;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class WhitelistManager {

    /**
     * 检查玩家是否在白名单中
     */
    public static boolean isInWhitelist(UUID playerUUID) {
        List<? extends String> uuidList = ModConfig.WHITELIST_UUIDS.get();
        // Exact string match: an entry written in upper case or without dashes will not match
        // UUID.toString(), which is lower case with dashes.
        return uuidList.contains(playerUUID.toString());
    }

    /**
     * 添加玩家到白名单
     */
    public static boolean addToWhitelist(UUID playerUUID) {
        List<? extends String> currentList = ModConfig.WHITELIST_UUIDS.get();
        String uuidString = playerUUID.toString();

        if (currentList.contains(uuidString)) {
            return false; // 已经在白名单中
        }

        // The wildcard-typed list cannot take an add, so a mutable copy is made and set back as a
        // whole.
        ArrayList<String> newList = new ArrayList<>(currentList);
        newList.add(uuidString);
        ModConfig.WHITELIST_UUIDS.set(newList);
        // Writes the change to the config file; without it the change would last only in memory.
        ModConfig.COMMON_SPEC.save();
        return true;
    }

    /**
     * 从白名单中移除玩家
     */
    public static boolean removeFromWhitelist(UUID playerUUID) {
        List<? extends String> currentList = ModConfig.WHITELIST_UUIDS.get();
        String uuidString = playerUUID.toString();

        if (!currentList.contains(uuidString)) {
            return false; // 不在白名单中
        }

        ArrayList<String> newList = new ArrayList<>(currentList);
        // remove drops only the first match. If the file held the same UUID twice, one copy would
        // stay and isInWhitelist would still return true.
        newList.remove(uuidString);
        ModConfig.WHITELIST_UUIDS.set(newList);
        ModConfig.COMMON_SPEC.save();
        return true;
    }

    /**
     * 获取白名单列表
     */
    public static List<? extends String> getWhitelistUUIDs() {
        // Changes should go through the add and remove methods above so that they are saved.
        return ModConfig.WHITELIST_UUIDS.get();
    }
}
