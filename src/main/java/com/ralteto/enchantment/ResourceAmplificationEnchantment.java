/*
 * Defines an enchantment with the same level costs as the attack one. It is accepted on items in
 * its own resource_amplifiable_tools tag, on swords, axes and tridents, and on any item whose
 * registry id starts with "tacz:". Its maximum level is read from RESOURCE_AMPLIFICATION_MAX_LEVEL
 * on each m_6586_ call. Both application checks share isWeaponOrGun.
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

public class ResourceAmplificationEnchantment extends Enchantment {

    // 可被资源增幅附魔的工具标签
    private static final TagKey<Item> RESOURCE_AMPLIFIABLE_TOOLS =
        ItemTags.create(new ResourceLocation(RalteTo.MODID, "resource_amplifiable_tools"));

    public ResourceAmplificationEnchantment(Rarity rarity, EquipmentSlot... slots) {
        // Uses the WEAPON category; which items it accepts is decided by isWeaponOrGun below.
        super(rarity, EnchantmentCategory.WEAPON, slots);
    }

    @Override
    public int m_6586_() {
        // Read on every call, so a changed config value applies without a new instance.
        return ModConfig.RESOURCE_AMPLIFICATION_MAX_LEVEL.get();
    }

    @Override
    public int m_6183_(int level) {
        // Level 1 costs 10 and level 10 costs 100. At the default maximum of 20, the top level
        // needs 200.
        return 10 + (level - 1) * 10;
    }

    @Override
    public int m_6175_(int level) {
        // The window is always 50 wide, so level 10 spans 100 to 150.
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
     * The class checks cover only swords, axes and tridents, so pickaxes or shovels qualify only
     * if the tools tag lists them.
     */
    private boolean isWeaponOrGun(ItemStack stack) {
        // 检查自定义标签
        if (stack.m_204117_(RESOURCE_AMPLIFIABLE_TOOLS)) {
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
        // Matches the namespace prefix only, so any item from that namespace is accepted.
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
