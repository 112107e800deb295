/*
 * Applies per-player trait effects stored in CharacteristicsManager through Forge event listeners,
 * gated by hasPermission. For a life-locked player, hurt and heal events are cancelled and the
 * locked health is passed to m_21153_. An attack-enabled player's hits on non-player targets set
 * the target's f_22276_ attribute and health to 2, and a resource-enabled player's tossed stacks
 * are multiplied. Logout removes the player's cached data with no permission check. The listeners
 * are instance methods, so an instance must be registered on the event bus for any of them to run.
 */
package com.ralteto.handler;

import com.ralteto.characteristics.CharacteristicsManager;
import com.ralteto.characteristics.PlayerCharacteristics;
import com.ralteto.config.WhitelistManager;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * hasPermission short-circuits left to right, so the whitelist lookup by the m_20148_ value runs
 * only when both the m_20310_(2) and m_7500_ checks fail.
 */
public class CharacteristicsHandler {
    
    // 检查玩家是否有权限使用特质功能
    private boolean hasPermission(Player player) {
        // 检查是否是OP 或 创造模式 或 在强制效果白名单中
        return player.m_20310_(2) || player.m_7500_() || 
               WhitelistManager.isInWhitelist(player.m_20148_());
    }
    
    /**
     * Cancelling here also keeps EnchantmentHandler's LOWEST-priority hurt listener from running
     * for this hit, because that listener does not ask to receive cancelled events.
     */
    @SubscribeEvent(priority = EventPriority.NORMAL)
    public void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity() instanceof Player player) {
            if (!hasPermission(player)) {
                return;
            }
            
            PlayerCharacteristics data = CharacteristicsManager.getPlayerData(player.m_20148_());
            
            if (data.isLifeEnabled()) {
                // 取消伤害
                event.setCanceled(true);
                // 恢复到锁定血量
                player.m_21153_(data.getLockedHealth());
            }
        }
    }
    
    /**
     * Same gating as onLivingHurt, so while life is locked, healing is cancelled as well and the
     * health is pushed back to the locked value.
     */
    @SubscribeEvent(priority = EventPriority.NORMAL)
    public void onLivingHeal(LivingHealEvent event) {
        if (event.getEntity() instanceof Player player) {
            if (!hasPermission(player)) {
                return;
            }
            
            PlayerCharacteristics data = CharacteristicsManager.getPlayerData(player.m_20148_());
            
            if (data.isLifeEnabled()) {
                // 取消治疗
                event.setCanceled(true);
                // 恢复到锁定血量
                player.m_21153_(data.getLockedHealth());
            }
        }
    }
    
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onLivingAttack(LivingAttackEvent event) {
        // The player checked here is the attacker taken from the damage source's m_7639_, not the
        // event entity, and HIGHEST priority runs this before normal-priority listeners.
        if (event.getSource().m_7639_() instanceof Player player) {
            if (!hasPermission(player)) {
                return;
            }
            
            PlayerCharacteristics data = CharacteristicsManager.getPlayerData(player.m_20148_());
            
            if (!data.isAttackEnabled()) {
                return;
            }
            
            LivingEntity target = event.getEntity();
            
            // 不侵略玩家：排除所有玩家实体
            if (target instanceof Player) {
                // Player targets are skipped, so two attack-enabled players hitting each other get
                // no effect.
                return;
            }
            
            // 修改攻击后的生物到2血（1颗心）
            target.m_21051_(Attributes.f_22276_).m_22100_(2.0D);
            // The event is not cancelled, so the attack carries on after the target's values have
            // been set.
            target.m_21153_(2.0F);
        }
    }
    
    @SubscribeEvent(priority = EventPriority.NORMAL)
    public void onItemToss(ItemTossEvent event) {
        Player player = event.getPlayer();
        if (player == null) {
            return;
        }
        
        if (!hasPermission(player)) {
            return;
        }
        
        PlayerCharacteristics data = CharacteristicsManager.getPlayerData(player.m_20148_());
        
        if (!data.isResourceEnabled()) {
            return;
        }
        
        ItemEntity itemEntity = event.getEntity();
        ItemStack itemStack = itemEntity.m_32055_();
        
        // 根据配置增加物品数量
        int originalCount = itemStack.m_41613_();
        // Widening to long keeps the product exact: 64 items with multiplier 3 give 192, while
        // multiplier 40,000,000 gives 2,560,000,000, which is clamped to Integer.MAX_VALUE.
        long newCount = (long)originalCount * data.getResourceMultiplier();
        
        // 确保不超过int最大值
        if (newCount < 0 || newCount > Integer.MAX_VALUE) {
            newCount = Integer.MAX_VALUE;
        }
        
        // The stack is changed in place on the tossed entity, so no new entity is created for the
        // extra items.
        itemStack.m_41764_((int)newCount);
    }
    
    /**
     * 玩家登出事件处理 - 清理已下线玩家的缓存数据
     */
    @SubscribeEvent
    public void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // 玩家登出时，从内存中移除其数据，释放内存
        CharacteristicsManager.removePlayerData(event.getEntity().m_20148_());
    }
}
