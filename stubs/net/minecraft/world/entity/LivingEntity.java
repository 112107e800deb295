// Stand-in for Minecraft's living entity: health, max health and equipment; hurting and healing go through Forge's events.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class LivingEntity extends Entity {
    private final AttributeInstance maxHealth = new AttributeInstance(20.0D);
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health = 20.0F;

    public LivingEntity(UUID uuid) {
        super(uuid);
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attribute == Attributes.f_22276_ ? maxHealth : null;
    }

    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    /**
     * Host: max health with its modifiers.
     */
    public float getMaxHealth() {
        return (float) maxHealth.getValue();
    }

    /**
     * Host: puts a stack in a slot and fires the equipment change.
     */
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
        MinecraftForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this));
    }

    /**
     * Host: the attack event may cancel the blow, the hurt event may cancel or change its amount.
     */
    public void hurt(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source))) {
            return;
        }
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (!MinecraftForge.EVENT_BUS.post(event)) {
            // Damage applies in full, without armour or invulnerability time, unlike Minecraft.
            m_21153_(health - event.getAmount());
        }
    }

    /**
     * Host: heals unless the heal event is cancelled.
     */
    public void heal(float amount) {
        // Unlike Forge, handlers cannot change the amount, and a dead entity still heals.
        if (!MinecraftForge.EVENT_BUS.post(new LivingHealEvent(this))) {
            m_21153_(health + amount);
        }
    }
}
