/*
 * Applies three custom enchantments through Forge events. LIFE_AMPLIFICATION levels summed over
 * all ARMOR-type slots become one additive modifier on the player's f_22276_ attribute.
 * ATTACK_AMPLIFICATION on the attacking player's m_21205_ stack adds flat damage, and
 * RESOURCE_AMPLIFICATION on that stack multiplies dropped experience when ModConfig allows it.
 * Every level is read with EnchantmentHelper.m_44843_.
 */
package com.ralteto.handler;

import com.ralteto.config.ModConfig;
import com.ralteto.enchantment.ModEnchantments;

import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * 附魔处理器
 * 处理附魔效果的应用和移除
 */
public class EnchantmentHandler {
    
    // 生命放大属性修饰符UUID（固定值，确保能正确移除）
    private static final UUID LIFE_AMP_UUID = 
            UUID.fromString("a1b2c3d4-e5f6-7890-abcd-ef1234567890");
    /**
     * The fixed UUID is what lets each equipment change find and remove the modifier added the
     * time before, so copies do not pile up.
     */
    private static final String LIFE_AMP_NAME = "ralteto.life_amplification";
    
    /**
     * 处理装备变化事件，应用生命放大附魔效果
     */
    @SubscribeEvent(priority = EventPriority.NORMAL)
    public void onEquipmentChange(LivingEquipmentChangeEvent event) {
        // Remove-then-rebuild runs for a change in any slot, including non-armour ones; e.g. a
        // level 2 helmet and a level 1 chestplate give totalLevel 3 and a +30.0 ADDITION modifier,
        // and taking both off leaves no modifier at all.
        if (event.getEntity() instanceof Player player) {
            AttributeInstance maxHealth = player.m_21051_(Attributes.f_22276_);
            
            // 先移除旧的修饰符
            maxHealth.m_22120_(LIFE_AMP_UUID);
            
            // 计算所有盔甲槽位的生命放大总等级
            int totalLevel = 0;
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                    ItemStack armor = player.m_6844_(slot);
                    totalLevel += EnchantmentHelper.m_44843_(ModEnchantments.LIFE_AMPLIFICATION.get(), armor);
                }
            }
            
            // 如果有生命放大附魔，应用生命值加成（每级+10点生命值）
            if (totalLevel > 0) {
                double healthBonus = totalLevel * 10.0;
                AttributeModifier modifier = new AttributeModifier(LIFE_AMP_UUID, LIFE_AMP_NAME, 
                        healthBonus, AttributeModifier.Operation.ADDITION);
                maxHealth.m_22125_(modifier);
            }
        }
    }
    
    /**
     * 处理攻击伤害，应用攻击放大附魔
     * 使用LOWEST优先级，确保在所有其他mod处理完后再应用附魔加成
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onLivingHurt(LivingHurtEvent event) {
        // LOWEST priority adds the bonus after other listeners have adjusted the amount; at level
        // 2 a current amount of 6.0 becomes 26.0.
        if (event.getSource().m_7639_() instanceof Player player) {
            ItemStack weapon = player.m_21205_();
            int level = EnchantmentHelper.m_44843_(ModEnchantments.ATTACK_AMPLIFICATION.get(), weapon);
            
            if (level > 0) {
                // 每级增加攻击力（每级+10点攻击力）
                float bonusDamage = level * 10.0f;
                event.setAmount(event.getAmount() + bonusDamage);
            }
        }
    }
    
    /**
     * 处理经验掉落，应用资源放大附魔
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onLivingExperienceDrop(LivingExperienceDropEvent event) {
        // 检查是否启用经验资源倍增功能
        if (!ModConfig.ENABLE_EXPERIENCE_RESOURCE_AMPLIFICATION.get()) {
            return;
        }
        
        // Deaths with no attacking player keep their experience unchanged.
        Player player = event.getAttackingPlayer();
        if (player == null) {
            return;
        }
        
        ItemStack weapon = player.m_21205_();
        int level = EnchantmentHelper.m_44843_(ModEnchantments.RESOURCE_AMPLIFICATION.get(), weapon);
        
        if (level > 0) {
            // 经验掉落乘以（等级+1）
            int multiplier = level + 1; // 1级=2倍，2级=3倍，3级=4倍...
            int originalExp = event.getDroppedExperience();
            // Example: 7 experience at level 3 gives multiplier 4 and 28 in total; the long
            // product lets very large results clamp to Integer.MAX_VALUE instead of wrapping.
            long newExp = (long)originalExp * multiplier;
            
            // 防止溢出
            if (newExp > Integer.MAX_VALUE) {
                newExp = Integer.MAX_VALUE;
            }
            
            event.setDroppedExperience((int)newExp);
        }
    }
}
