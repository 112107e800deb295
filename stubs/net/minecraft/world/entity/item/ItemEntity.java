// Stand-in for Minecraft's dropped item entity.
package net.minecraft.world.entity.item;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class ItemEntity extends Entity {
    private final ItemStack item;

    public ItemEntity(ItemStack item) {
        super(UUID.randomUUID());
        this.item = item;
    }

    public ItemStack m_32055_() {
        return item;
    }
}
