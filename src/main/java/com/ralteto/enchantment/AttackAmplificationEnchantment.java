/*
 * Defines an enchantment accepted on items in this mod's attack tag, on swords, axes and tridents,
 * and on any item whose registry id starts with "tacz:". Both m_6081_ and
 * canApplyAtEnchantingTable use the same isWeaponOrGun check. The maximum level is read from
 * ModConfig on each m_6586_ call.
 */
package com.ralteto.enchantment;

import com.ralteto.RalteTo;
import com.ralteto.config.ModConfig;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraftforge.registries.ForgeRegistries;

public class AttackAmplificationEnchantment extends Enchantment {

    // 可被攻击增幅附魔的武器标签
    private static final TagKey<Item> ATTACK_AMPLIFIABLE_WEAPONS =
        ItemTags.create(new ResourceLocation(RalteTo.MODID, "attack_amplifiable_weapons"));

    public AttackAmplificationEnchantment(Rarity rarity, EquipmentSlot... slots) {
        super(rarity, EnchantmentCategory.WEAPON, slots);
    }

    @Override
    public int m_6586_() {
        // Read on every call, so it follows the configured value between 1 and 1024.
        return ModConfig.ATTACK_AMPLIFICATION_MAX_LEVEL.get();
    }

    @Override
    public int m_6183_(int level) {
        // Linear cost: level 1 gives 10, level 5 gives 50, level 20 gives 200.
        return 10 + (level - 1) * 10;
    }

    @Override
    public int m_6175_(int level) {
        // Always 50 above the lower bound, so level 1 gives 60.
        return this.m_6183_(level) + 50;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        return isWeaponOrGun(stack);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return isWeaponOrGun(stack);
    }

    /**
     * The checks run in order (tag, then item class, then registry id prefix) and the first match
     * returns true.
     */
    private boolean isWeaponOrGun(ItemStack stack) {
        // 检查自定义标签
        if (stack.m_204117_(ATTACK_AMPLIFIABLE_WEAPONS)) {
            return true;
        }

        // 检查剑、斧头和三叉戟
        if (stack.m_41720_() instanceof SwordItem ||
            stack.m_41720_() instanceof AxeItem ||
            stack.m_41720_() instanceof TridentItem) {
            return true;
        }

        // 检查TACZ枪械
        String itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString();
        // Only the namespace prefix is compared, so any item registered under tacz qualifies.
        return itemId.startsWith("tacz:");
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
