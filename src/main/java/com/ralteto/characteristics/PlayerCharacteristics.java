/*
 * Holds one player's characteristic switches: a life flag with the health value it locks to, an
 * attack flag, and a resource flag with its multiplier. Every flag starts off. The multiplier is
 * read from the config default once, at construction, so a later config change does not reach
 * records that already exist.
 */
package com.ralteto.characteristics;

import com.ralteto.config.ModConfig;

import java.util.UUID;

public class PlayerCharacteristics {
    private UUID playerUUID;
    private boolean lifeEnabled = false;
    /**
     * Starts at 20.0; WenxingCommand overwrites it with the player's m_21223_() value whenever the
     * life characteristic is turned on.
     */
    private float lockedHealth = 20.0f;
    private boolean attackEnabled = false;
    private boolean resourceEnabled = false;
    private int resourceMultiplier;

    public PlayerCharacteristics(UUID playerUUID) {
        this.playerUUID = playerUUID;
        this.resourceMultiplier = ModConfig.DEFAULT_RESOURCE_MULTIPLIER.get();
    }

    public UUID getPlayerUUID() {
        return playerUUID;
    }

    public boolean isLifeEnabled() {
        return lifeEnabled;
    }

    public void setLifeEnabled(boolean enabled) {
        this.lifeEnabled = enabled;
    }

    public float getLockedHealth() {
        return lockedHealth;
    }

    public void setLockedHealth(float health) {
        this.lockedHealth = health;
    }

    public boolean isAttackEnabled() {
        return attackEnabled;
    }

    public void setAttackEnabled(boolean enabled) {
        this.attackEnabled = enabled;
    }

    public boolean isResourceEnabled() {
        return resourceEnabled;
    }

    public void setResourceEnabled(boolean enabled) {
        this.resourceEnabled = enabled;
    }

    public int getResourceMultiplier() {
        return resourceMultiplier;
    }

    public void setResourceMultiplier(int multiplier) {
        // No range check here; the command path only passes values of 1 or more because its
        // argument is declared with integer(1).
        this.resourceMultiplier = multiplier;
    }
}
