/*
 * Declares the mod's three enchantments in one deferred register keyed by the mod id, giving the
 * ralteto: prefixed ids that the tests enchant with. Each supplier builds its enchantment only
 * when the register runs, and all three are RARE.
 */
package com.ralteto.enchantment;

import com.ralteto.RalteTo;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Enchantment registry; entries are created when RalteTo attaches ENCHANTMENTS to the mod bus.
 */
public class ModEnchantments {

    /**
     * Entries here are only suppliers until this register is attached to a bus and the registry
     * event fires.
     */
    public static final DeferredRegister<Enchantment> ENCHANTMENTS =
            DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, RalteTo.MODID);

    // 生命增幅：护甲槽位
    public static final RegistryObject<Enchantment> LIFE_AMPLIFICATION = ENCHANTMENTS.register("life_amplification",
            () -> new LifeAmplificationEnchantment(Enchantment.Rarity.RARE,
                    EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET));

    // 攻击增幅：主手
    public static final RegistryObject<Enchantment> ATTACK_AMPLIFICATION = ENCHANTMENTS.register("attack_amplification",
            () -> new AttackAmplificationEnchantment(Enchantment.Rarity.RARE, EquipmentSlot.MAINHAND));

    // 资源增幅：主手
    public static final RegistryObject<Enchantment> RESOURCE_AMPLIFICATION = ENCHANTMENTS.register("resource_amplification",
            () -> new ResourceAmplificationEnchantment(Enchantment.Rarity.RARE, EquipmentSlot.MAINHAND));
}
