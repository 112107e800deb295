/*
 * Keeps one PlayerCharacteristics per player UUID in a static in-memory HashMap and creates each
 * record on first lookup.
 */
package com.ralteto.characteristics;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CharacteristicsManager {
    private static final Map<UUID, PlayerCharacteristics> PLAYER_DATA = new HashMap<>();

    public static PlayerCharacteristics getPlayerData(UUID playerUUID) {
        // A UUID with no record gets a fresh one built from it, so callers never get null back.
        return PLAYER_DATA.computeIfAbsent(playerUUID, PlayerCharacteristics::new);
    }

    public static void removePlayerData(UUID playerUUID) {
        PLAYER_DATA.remove(playerUUID);
    }

    public static void clearAll() {
        PLAYER_DATA.clear();
    }
}
