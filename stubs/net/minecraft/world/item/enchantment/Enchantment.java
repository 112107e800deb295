// Stand-in for Minecraft's enchantment: the members an enchantment overrides.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public abstract class Enchantment {
    /**
     * All three arguments are dropped here, while Minecraft's enchantment keeps them.
     */
    protected Enchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
    }

    public abstract int m_6586_();

    public abstract int m_6183_(int level);

    public abstract int m_6175_(int level);

    public abstract boolean m_6081_(ItemStack stack);

    public abstract boolean canApplyAtEnchantingTable(ItemStack stack);

    public abstract boolean m_6591_();

    public abstract boolean m_6594_();

    public abstract boolean m_6592_();

    public enum Rarity {
        RARE
    }
}
