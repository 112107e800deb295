/*
 * Multiplies loot counts by one more than the RESOURCE_AMPLIFICATION level on the player's held
 * stack or tool. doApply picks a path from which context parameters are present. The entity path
 * looks for a player among the killer parameters. The block path needs the broken block to be in
 * one of the mod's ore or crop block tags and the f_81455_ entity to be a player. Each path has
 * its own ModConfig switches, changes the stacks in generatedLoot in place and returns that same
 * list.
 */
package com.ralteto.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.ralteto.RalteTo;
import com.ralteto.config.ModConfig;
import com.ralteto.enchantment.ModEnchantments;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

/**
 * 全局战利品修改器 - 资源附魔
 * 
 * 提升生物掉落、破坏方块获得的资源（使用掉落物数量倍率）
 */
public class ResourceAmplificationLootModifier extends LootModifier {
    
    // 全局战利品修改器的CODEC注册
    public static final Codec<ResourceAmplificationLootModifier> CODEC = RecordCodecBuilder.create(
            instance -> codecStart(instance).apply(instance, ResourceAmplificationLootModifier::new)
    );

    // 定义可增幅的矿物方块标签
    private static final TagKey<Block> AMPLIFIABLE_ORE_BLOCKS = TagKey.m_203882_(
            Registries.f_256747_,
            new ResourceLocation(RalteTo.MODID, "amplifiable_ore_blocks")
    );
    
    // 定义可增幅的农作物种植方块标签
    private static final TagKey<Block> AMPLIFIABLE_CROP_BLOCKS = TagKey.m_203882_(
            Registries.f_256747_,
            new ResourceLocation(RalteTo.MODID, "amplifiable_crop_blocks")
    );
    
    // 定义可增幅的农作物物品标签
    private static final TagKey<Item> AMPLIFIABLE_CROP_ITEMS = ItemTags.create(
            new ResourceLocation(RalteTo.MODID, "amplifiable_crop_items")
    );
    
    /**
     * Only loot conditions are stored, and CODEC builds instances through this constructor, so any
     * new setting would also have to be added to CODEC before data files could supply it.
     */
    protected ResourceAmplificationLootModifier(LootItemCondition[] conditionsIn) {
        super(conditionsIn);
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }

    /**
     * Check order matters: a context holding both f_81455_ and f_81461_ fails the first test and
     * takes the block path, one with only f_81455_ takes the entity path, and one with neither is
     * returned unchanged.
     */
    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // 处理实体掉落（生物战利品表）
        if (context.m_78936_(LootContextParams.f_81455_) && !context.m_78936_(LootContextParams.f_81461_)) {
            return applyForEntityLoot(generatedLoot, context);
        }
        
        // 处理方块掉落
        if (context.m_78936_(LootContextParams.f_81461_)) {
            return applyForBlockLoot(generatedLoot, context);
        }
        
        return generatedLoot;
    }
    
    /**
     * 处理实体掉落的资源放大
     */
    private ObjectArrayList<ItemStack> applyForEntityLoot(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // 检查配置是否启用实体资源放大
        if (!ModConfig.ENABLE_ENTITY_RESOURCE_AMPLIFICATION.get()) {
            // The entity switch is checked before any lookup, so when it is off no enchantment
            // level is read.
            return generatedLoot;
        }
        
        // 获取击杀生物的玩家
        Entity killer = context.m_78953_(LootContextParams.f_81458_);
        Player player = null;
        
        // f_81458_ is tried first and f_81459_ only when the first is not a player; a player found
        // under either one supplies the m_21205_ stack.
        if (killer instanceof Player) {
            player = (Player) killer;
        } else {
            // 否则检查直接击杀者是否为玩家
            Entity directKiller = context.m_78953_(LootContextParams.f_81459_);
            if (directKiller instanceof Player) {
                player = (Player) directKiller;
            }
        }
        
        if (player != null) {
            ItemStack weapon = player.m_21205_();
            int level = EnchantmentHelper.m_44843_(ModEnchantments.RESOURCE_AMPLIFICATION.get(), weapon);
            
            if (level > 0) {
                int multiplier = level + 1; // 1级=2倍，2级=3倍，3级=4倍...
                if (multiplier > 1) {
                    // 直接增加掉落物数量，最大不超过int最大值
                    generatedLoot.forEach(stack -> {
                        if (!stack.m_41619_()) {
                            int originalCount = stack.m_41613_();
                            // Example: level 2 gives multiplier 3, so a stack of 5 becomes 15;
                            // each stack for which m_41619_ is false is scaled the same way, and
                            // long math clamps oversized results to Integer.MAX_VALUE.
                            long newCount = (long)originalCount * multiplier;
                            
                            // 防止溢出，确保不超过int最大值
                            if (newCount > Integer.MAX_VALUE) {
                                newCount = Integer.MAX_VALUE;
                            }
                            
                            stack.m_41764_((int)newCount);
                        }
                    });
                }
            }
        }
        
        return generatedLoot;
    }
    
    /**
     * 处理方块掉落的资源放大
     */
    private ObjectArrayList<ItemStack> applyForBlockLoot(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // 获取被破坏的方块状态
        BlockState state = context.m_78953_(LootContextParams.f_81461_);
        if (state == null) {
            return generatedLoot;
        }
        
        // Tags are tested on the state from the block's m_49966_, not on the broken state itself,
        // and a block in both tags is handled by both rules below.
        Block block = state.m_60734_();
        
        // 检查方块类型：矿物方块或农作物种植方块
        boolean isOreBlock = block.m_49966_().m_204336_(AMPLIFIABLE_ORE_BLOCKS);
        boolean isCropBlock = block.m_49966_().m_204336_(AMPLIFIABLE_CROP_BLOCKS);
        
        // Untagged blocks return before the breaker or the tool is looked up.
        if (!isOreBlock && !isCropBlock) {
            return generatedLoot;
        }
        
        // 检查是否由玩家破坏
        Entity breaker = context.m_78953_(LootContextParams.f_81455_);
        if (!(breaker instanceof Player player)) {
            return generatedLoot;
        }
        
        // 获取玩家使用的工具
        ItemStack tool = context.m_78953_(LootContextParams.f_81463_);
        // When the context gives no f_81463_ stack, the player's m_21205_ stack is used instead,
        // so the level can come from either source.
        if (tool == null) {
            tool = player.m_21205_();
        }
        
        // 检查工具是否有资源放大附魔
        int level = EnchantmentHelper.m_44843_(ModEnchantments.RESOURCE_AMPLIFICATION.get(), tool);
        
        if (level > 0) {
            int multiplier = level + 1; // 1级=2倍，2级=3倍，3级=4倍...
            // The ore and crop switches are read once per call, and only after an enchanted tool
            // has been found.
            if (multiplier > 1) {
                // 获取矿物和农作物增幅的启用配置
                boolean enableOre = ModConfig.ENABLE_ORE_RESOURCE_AMPLIFICATION.get();
                boolean enableCrop = ModConfig.ENABLE_CROP_RESOURCE_AMPLIFICATION.get();
                
                // 直接增加掉落物数量，最大不超过int最大值
                generatedLoot.forEach(stack -> {
                    if (!stack.m_41619_()) {
                        boolean shouldAmplify = false;
                        
                        // 检查矿物方块是否需要增幅
                        if (isOreBlock && enableOre) {
                            shouldAmplify = true;
                        }
                        
                        // 检查农作物方块和物品是否需要增幅（只增幅标记为可增幅的农作物物品）
                        if (isCropBlock && enableCrop && stack.m_204117_(AMPLIFIABLE_CROP_ITEMS)) {
                            // Crop blocks amplify only stacks in AMPLIFIABLE_CROP_ITEMS; e.g. at
                            // level 1, a crop dropping a tagged stack of 2 and an untagged stack
                            // of 1 yields 4 and 1.
                            shouldAmplify = true;
                        }
                        
                        // Stacks that match neither rule keep their count, which covers every
                        // stack when the relevant switch is off.
                        if (!shouldAmplify) {
                            return;
                        }
                        
                        int originalCount = stack.m_41613_();
                        long newCount = (long)originalCount * multiplier;
                        
                        // 防止溢出，确保不超过int最大值
                        if (newCount > Integer.MAX_VALUE) {
                            newCount = Integer.MAX_VALUE;
                        }
                        
                        stack.m_41764_((int)newCount);
                    }
                });
            }
        }
        
        // The same list is returned; the changes live in the stacks it holds.
        return generatedLoot;
    }
}
