/*
 * Serves as the mod entry point: the constructor takes the mod event bus, registers the config,
 * attaches the enchantment and loot modifier codec registers to that bus, and puts two handler
 * objects on the Forge game event bus. Packet registration waits for common setup and goes through
 * enqueueWork, so it runs after the constructor has wired the registries. MODID is shared by the
 * registers here and by the event subscriber annotations in the other classes.
 */
package com.ralteto;

import com.mojang.logging.LogUtils;
import com.mojang.serialization.Codec;
import com.ralteto.config.ModConfig;
import com.ralteto.enchantment.ModEnchantments;
import com.ralteto.handler.CharacteristicsHandler;
import com.ralteto.handler.EnchantmentHandler;
import com.ralteto.loot.ResourceAmplificationLootModifier;
import com.ralteto.network.PacketHandler;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

@Mod(RalteTo.MODID)
public class RalteTo {

    public static final String MODID = "ralteto";

    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Codec registry for global loot modifiers; a loot modifier JSON naming
     * "ralteto:resource_amplification" resolves through this entry.
     */
    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> LOOT_MODIFIER_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, MODID);

    /**
     * The supplier hands back the shared ResourceAmplificationLootModifier.CODEC rather than
     * building a new one. The entry only reaches the registry once LOOT_MODIFIER_SERIALIZERS is
     * attached to the mod bus in the constructor.
     */
    public static final RegistryObject<Codec<ResourceAmplificationLootModifier>> RESOURCE_AMPLIFICATION_LOOT_MODIFIER =
            LOOT_MODIFIER_SERIALIZERS.register("resource_amplification", () -> ResourceAmplificationLootModifier.CODEC);

    public RalteTo() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModConfig.register();

        ModEnchantments.ENCHANTMENTS.register(modEventBus);

        LOOT_MODIFIER_SERIALIZERS.register(modEventBus);

        modEventBus.addListener(this::commonSetup);

        MinecraftForge.EVENT_BUS.register(new CharacteristicsHandler());

        MinecraftForge.EVENT_BUS.register(new EnchantmentHandler());
    }

    /**
     * Listens on the mod bus, added in the constructor; the packet registration and log line are
     * queued through enqueueWork rather than run directly in the event call.
     */
    private void commonSetup(final FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {
            PacketHandler.register();
            LOGGER.info("Wenxing Tools 2 初始化完成!");
        });
    }
}
