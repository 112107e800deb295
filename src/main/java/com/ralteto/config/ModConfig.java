/*
 * Builds one Forge common config spec in a static initializer and exposes each value as a static
 * handle that other code reads with get(). Keys are defined between push and pop calls, so each
 * key sits under its section: enchantment, characteristics or whitelist. register() hands the
 * finished spec to the mod loading context as a COMMON config. WhitelistManager writes to the
 * whitelist handle and saves this spec.
 */
package com.ralteto.config;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;

public class ModConfig {
    /**
     * Assigned once, at the end of the static block, after every handle below has been defined.
     */
    public static final ForgeConfigSpec COMMON_SPEC;
    
    // 附魔最大等级配置
    public static ForgeConfigSpec.IntValue LIFE_AMPLIFICATION_MAX_LEVEL;
    public static ForgeConfigSpec.IntValue ATTACK_AMPLIFICATION_MAX_LEVEL;
    public static ForgeConfigSpec.IntValue RESOURCE_AMPLIFICATION_MAX_LEVEL;
    
    // 资源增幅附魔配置
    public static ForgeConfigSpec.BooleanValue ENABLE_ORE_RESOURCE_AMPLIFICATION;
    public static ForgeConfigSpec.BooleanValue ENABLE_CROP_RESOURCE_AMPLIFICATION;
    public static ForgeConfigSpec.BooleanValue ENABLE_ENTITY_RESOURCE_AMPLIFICATION;
    public static ForgeConfigSpec.BooleanValue ENABLE_EXPERIENCE_RESOURCE_AMPLIFICATION;
    
    // 玩家资源特性配置
    public static ForgeConfigSpec.IntValue DEFAULT_RESOURCE_MULTIPLIER;
    
    // 白名单配置
    public static ForgeConfigSpec.ConfigValue<List<? extends String>> WHITELIST_UUIDS;
    
    static {
        // Each push must be matched by a pop before the next section or build(), otherwise later
        // keys would be nested inside the previous section.
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        
        // 附魔配置
        builder.comment("附魔配置").push("enchantment");
        
        // These three values are returned by the enchantments' m_6586_ overrides. The range keeps
        // each one between 1 and 1024, with a default of 20.
        LIFE_AMPLIFICATION_MAX_LEVEL = builder
            .comment("生命增幅最大等级 (范围: 1-1024, 默认: 20)")
            .defineInRange("life_amplification_max_level", 20, 1, 1024);
            
        ATTACK_AMPLIFICATION_MAX_LEVEL = builder
            .comment("攻击增幅最大等级 (范围: 1-1024, 默认: 20)")
            .defineInRange("attack_amplification_max_level", 20, 1, 1024);
            
        RESOURCE_AMPLIFICATION_MAX_LEVEL = builder
            .comment("资源增幅最大等级 (范围: 1-1024, 默认: 20)")
            .defineInRange("resource_amplification_max_level", 20, 1, 1024);
        
        // 资源增幅附魔配置
        ENABLE_ORE_RESOURCE_AMPLIFICATION = builder
            .comment("是否启用资源增幅对矿物方块掉落的倍增")
            .define("enable_ore_resource_amplification", true);
            
        // All four toggles default to true, so by the config comments every drop kind is
        // multiplied unless it is disabled in the file.
        ENABLE_CROP_RESOURCE_AMPLIFICATION = builder
            .comment("是否启用资源增幅对农产品掉落的倍增")
            .define("enable_crop_resource_amplification", true);
            
        ENABLE_ENTITY_RESOURCE_AMPLIFICATION = builder
            .comment("是否启用资源增幅对生物战利品掉落的倍增")
            .define("enable_entity_resource_amplification", true);
            
        ENABLE_EXPERIENCE_RESOURCE_AMPLIFICATION = builder
            .comment("是否启用资源增幅对经验掉落的倍增")
            .define("enable_experience_resource_amplification", true);
        
        builder.pop();
        
        // 特性系统配置
        builder.comment("特性配置").push("characteristics");
        
        // Lower bound 1 with an upper bound of Integer.MAX_VALUE, so any positive int is accepted.
        // The default is 10.
        DEFAULT_RESOURCE_MULTIPLIER = builder
            .comment("资源特性默认倍数")
            .defineInRange("default_resource_multiplier", 10, 1, Integer.MAX_VALUE);
        
        builder.pop();
        
        // 白名单配置
        builder.comment("白名单配置").push("whitelist");
        
        // The validator accepts any String element, so entries are not checked for UUID format.
        // The default is an empty list, so no one is whitelisted until entries are added.
        WHITELIST_UUIDS = builder
            .comment("白名单玩家UUID列表")
            .defineList("uuids", 
                       new ArrayList<>(),
                       obj -> obj instanceof String);
        
        builder.pop();
        
        // Must run after the last pop, once every handle above has been defined.
        COMMON_SPEC = builder.build();
    }
    
    /**
     * Call this once while the mod is loading, so the spec is registered before its values are
     * needed.
     */
    public static void register() {
        ModLoadingContext.get().registerConfig(net.minecraftforge.fml.config.ModConfig.Type.COMMON, COMMON_SPEC);
    }
}
