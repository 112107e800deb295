/*
 * Defines an armor enchantment whose maximum level comes from ModConfig and whose cost window
 * starts at 10 per level and is 50 wide. Both application checks accept only ArmorItem instances.
 */
package com.ralteto.enchantment;

import com.ralteto.config.ModConfig;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class LifeAmplificationEnchantment extends Enchantment {
    
    public LifeAmplificationEnchantment(Rarity rarity, EquipmentSlot... slots) {
        // ARMOR is passed to the superclass, but m_6081_ and canApplyAtEnchantingTable also make
        // their own ArmorItem check.
        super(rarity, EnchantmentCategory.ARMOR, slots);
    }
    
    @Override
    public int m_6586_() {
        // Read fresh each call, so it follows the configured value between 1 and 1024.
        return ModConfig.LIFE_AMPLIFICATION_MAX_LEVEL.get();
    }
    
    @Override
    public int m_6183_(int level) {
        // Level 1 costs 10, level 3 costs 30.
        return 10 + (level - 1) * 10;
    }
    
    @Override
    public int m_6175_(int level) {
        // The minimum plus 50, so level 3 gives 80.
        return this.m_6183_(level) + 50;
    }
    
    @Override
    public boolean m_6081_(ItemStack stack) {
        // 只能应用到护甲上
        return stack.m_41720_() instanceof ArmorItem;
    }
    
    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        // 允许在附魔台上附魔
        return stack.m_41720_() instanceof ArmorItem;
    }
    
    @Override
    public boolean m_6591_() {
        // 不是宝藏附魔，应该出现在附魔台
        return false;
    }
    
    @Override
    public boolean m_6594_() {
        // 可以出现在村民交易中
        return true;
    }

    @Override
    public boolean m_6592_() {
        // 可以被随机获得
        return true;
    }
}
