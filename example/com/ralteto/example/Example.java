/*
 * Stands in for the game. It boots the mod by posting Forge's lifecycle events in a fixed order,
 * builds one ServerPlayer, then turns each line of standard input into either a command for the
 * shared dispatcher or a simulated action such as hurting, mining or pressing a key. main fills
 * the static tables (commands, key mappings by short name, decoded loot modifiers) before any
 * input is read, and run, stack, item and drop all read them along with the current player.
 * Results go to standard output, and each input is echoed first as "> " plus the line, which is
 * how Game splits the output per line.
 */
package com.ralteto.example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.ralteto.RalteTo;
import com.ralteto.client.KeyBindings;
import com.ralteto.command.WenxingCommand;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Plays the host's part: loads the mod as Forge does, lets one player join, and runs each line of
 * standard input as the game would. The argument is the game directory (default "run").
 */
public class Example {
    /**
     * Filled by the mod's handlers when main posts RegisterCommandsEvent; run executes slash lines
     * against it.
     */
    private static final CommandDispatcher<CommandSourceStack> COMMANDS = new CommandDispatcher<>();
    /**
     * Keyed by the part of each mapping's name after the last dot, so a mapping named
     * key.ralteto.life is reached by "press life".
     */
    private static final Map<String, KeyMapping> KEYS = new HashMap<>();
    /**
     * Decoded once at start, in the order the global list names them; drop applies them in that
     * same order.
     */
    private static final List<IGlobalLootModifier> LOOT_MODIFIERS = new ArrayList<>();
    /**
     * Name-based, so every start and every rejoin gets the same UUID; the tests hardcode it, and
     * whitelist entries written in one run still match the player in the next.
     */
    private static final UUID PLAYER_UUID = UUID.nameUUIDFromBytes("OfflinePlayer:Dev".getBytes(StandardCharsets.UTF_8));
    /**
     * Replaced by join at start and on logout; every action and command works on whichever object
     * is current.
     */
    private static ServerPlayer player;

    public static void main(String[] args) throws Exception {
        // Both streams use UTF-8 with autoflush, so non-ASCII messages print the same on every
        // platform, and Game, which decodes as UTF-8, gets each line as soon as it is written.
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        System.setErr(new PrintStream(new FileOutputStream(FileDescriptor.err), true, StandardCharsets.UTF_8));
        // Game passes its own directory here, so each test's config file is written under that
        // directory and not under the default.
        ModLoadingContext.gameDir = Path.of(args.length > 0 ? args[0] : "run");
        ModLoadingContext.modId = RalteTo.class.getAnnotation(Mod.class).value();
        // The English language file goes into Component.LANG before the mod starts, so messages
        // built from translation keys can print as text.
        readJson("assets/" + ModLoadingContext.modId + "/lang/en_us.json").entrySet()
                .forEach(entry -> Component.LANG.put(entry.getKey(), entry.getValue().getAsString()));

        // The mod is constructed reflectively, as the loader would do, before any event is posted,
        // so whatever its constructor attaches to the mod bus is in place when the events below
        // fire.
        RalteTo.class.getConstructor().newInstance();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (Class<?> subscriber : List.of(KeyBindings.RegisterKeys.class, KeyBindings.KeyInputHandler.class, WenxingCommand.class)) {
            // Each class goes to the bus named by its own @Mod.EventBusSubscriber annotation; a
            // listed class without that annotation makes getAnnotation return null and stops the
            // start.
            boolean onModBus = subscriber.getAnnotation(Mod.EventBusSubscriber.class).bus() == Mod.EventBusSubscriber.Bus.MOD;
            (onModBus ? modBus : MinecraftForge.EVENT_BUS).register(subscriber);
        }
        // Posted before KEYS is built, because keys.mappings is only filled by the handler that
        // registers the mappings.
        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        modBus.post(keys);
        for (KeyMapping key : keys.mappings) {
            KEYS.put(key.name.substring(key.name.lastIndexOf('.') + 1), key);
            // This printout comes before all other start output, and KeysTest reads it back there.
            System.out.println("key " + key.name + " = " + key.keyCode);
        }
        // Setup runs before commands are registered and before any player exists, in the order the
        // loader uses.
        modBus.post(new FMLCommonSetupEvent());
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(COMMANDS));
        loadLootModifiers();
        join();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Runs until standard input ends; Game closes the stream after writing its lines, which
        // lets the process exit.
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            // The echo marks where each line's output starts, and Game splits on it, so anything
            // printed before the first echo counts as start output.
            System.out.println("> " + line);
            try {
                run(line);
            } catch (CommandSyntaxException | RuntimeException e) {
                System.out.println("error: " + e.getMessage());
            }
        }
    }

    private static void run(String line) throws CommandSyntaxException {
        if (line.startsWith("/")) {
            // A new source is built for each command with the player's current permission level,
            // so op and deop take effect on the very next slash line; the printed number is the
            // command's integer result.
            System.out.println("result: " + COMMANDS.execute(line.substring(1), new CommandSourceStack(player, player.permissionLevel)));
            return;
        }
        // The line was trimmed, so words[0] is never empty; a missing argument surfaces as an
        // ArrayIndexOutOfBoundsException, which main reports as an error line.
        String[] words = line.split("\\s+");
        switch (words[0]) {
            case "op", "deop" -> player.permissionLevel = words[0].equals("op") ? 2 : 0;
            case "creative", "survival" -> player.creative = words[0].equals("creative");
            case "press" -> {
                // An unknown key name gets null from KEYS and fails as an error line. Both tick
                // phases are posted right after the press, so a handler listening on either phase
                // acts within the same line's output.
                KEYS.get(words[1]).press();
                MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
                MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            }
            case "hold" -> player.setItemSlot(EquipmentSlot.MAINHAND, stack(words));
            case "wear" -> {
                ItemStack armor = stack(words);
                // The stack is refused unless m_41720_ yields an ArmorItem, and that item's slot
                // then decides where it is worn.
                if (!(armor.m_41720_() instanceof ArmorItem armorItem)) {
                    throw new IllegalArgumentException(words[1] + " is not armour");
                }
                player.setItemSlot(armorItem.slot, armor);
                System.out.println("max health " + player.getMaxHealth());
            }
            case "hurt", "heal" -> {
                if (words[0].equals("hurt")) {
                    // The damage comes from a fresh LivingEntity, so handlers see an attacker that
                    // is not the player.
                    player.hurt(new DamageSource(new LivingEntity(UUID.randomUUID())), Float.parseFloat(words[1]));
                } else {
                    player.heal(Float.parseFloat(words[1]));
                }
                System.out.println("health " + player.m_21223_() + " / " + player.getMaxHealth());
            }
            case "hit" -> {
                // A new target is made for every hit, so no health carries over between hit lines;
                // its health is printed after the blow, with any change the mod's handlers made.
                LivingEntity zombie = new LivingEntity(UUID.randomUUID());
                zombie.hurt(new DamageSource(player), Float.parseFloat(words[1]));
                System.out.println("zombie " + zombie.m_21223_() + " / " + zombie.getMaxHealth());
            }
            case "toss" -> {
                ItemEntity tossed = new ItemEntity(new ItemStack(item(words[1]), Integer.parseInt(words[2])));
                // post returns true when a handler cancels the event. Only an uncancelled toss
                // prints its stack, after handlers had their chance to change it (16 dirt lands as
                // 64 with the resource trait at 4).
                if (!MinecraftForge.EVENT_BUS.post(new ItemTossEvent(tossed, player))) {
                    System.out.println("lands " + tossed.m_32055_());
                }
            }
            case "kill" -> {
                LivingEntity zombie = new LivingEntity(UUID.randomUUID());
                // The second word is the base experience, which handlers may change before it
                // prints; kill 10 while holding a resource_amplification level 2 sword prints xp
                // 30.
                LivingExperienceDropEvent experience = new LivingExperienceDropEvent(zombie, player, Integer.parseInt(words[1]));
                if (!MinecraftForge.EVENT_BUS.post(experience)) {
                    System.out.println("xp " + experience.getDroppedExperience());
                }
                // Any words after the experience amount are read by drop as item and count pairs.
                drop(words, Map.of(LootContextParams.f_81455_, zombie, LootContextParams.f_81458_, player, LootContextParams.f_81459_, player));
            }
            case "mine" -> {
                ResourceLocation id = new ResourceLocation(words[1]);
                if (ForgeRegistries.BLOCKS.getValue(id) == null) {
                    // Unknown block ids are registered as plain Blocks on first use, so any id can
                    // be mined, and later mine lines with that id reuse the same block.
                    ForgeRegistries.BLOCKS.register(id, new Block());
                }
                drop(words, Map.of(LootContextParams.f_81461_, ForgeRegistries.BLOCKS.getValue(id).m_49966_(),
                        LootContextParams.f_81455_, player, LootContextParams.f_81463_, player.m_21205_()));
            }
            case "logout" -> {
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
                // A new ServerPlayer object replaces the old one, so state set on the previous
                // object, such as its permission level, does not carry over.
                join();
            }
            default -> throw new IllegalArgumentException("unknown line: " + line);
        }
    }

    private static void join() {
        player = new ServerPlayer(PLAYER_UUID);
        // The channel's clientPlayer is moved to the new object as well, so after a logout it
        // follows the current player.
        SimpleChannel.clientPlayer = player;
        System.out.println("player joined: " + PLAYER_UUID);
    }

    /**
     * An item, enchanted when the line names an enchantment and a level; refused like /enchant.
     */
    private static ItemStack stack(String[] words) {
        ItemStack stack = new ItemStack(item(words[1]), 1);
        // Only a line with at least four words is enchanted; with three words the enchantment word
        // is ignored. The level is parsed before any check, so a non-numeric level fails even for
        // an unknown enchantment.
        if (words.length > 3) {
            Enchantment enchantment = ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation(words[2]));
            int level = Integer.parseInt(words[3]);
            if (enchantment == null) {
                throw new IllegalArgumentException("unknown enchantment " + words[2]);
            } else if (!enchantment.m_6081_(stack)) {
                throw new IllegalArgumentException(words[1] + " cannot support that enchantment");
            } else if (level > enchantment.m_6586_()) {
                throw new IllegalArgumentException(level + " is higher than the maximum level of " + enchantment.m_6586_() + " supported by that enchantment");
            }
            stack.enchant(enchantment, level);
        }
        return stack;
    }

    /**
     * Every id names an item, registered on first use; its kind follows the id as in the game.
     */
    private static Item item(String name) {
        ResourceLocation id = new ResourceLocation(name);
        // An id's kind is fixed the first time it is seen, and later calls return that registered
        // item.
        if (ForgeRegistries.ITEMS.getValue(id) == null) {
            String path = id.path();
            // Only suffixes are matched: iron_axe becomes an AxeItem, but diamond_pickaxe ends in
            // kaxe rather than _axe, so it becomes a plain Item. trident must match the whole
            // path.
            ForgeRegistries.ITEMS.register(id, path.endsWith("_sword") ? new SwordItem()
                    : path.endsWith("_axe") ? new AxeItem()
                    : path.equals("trident") ? new TridentItem()
                    : path.endsWith("_helmet") ? new ArmorItem(EquipmentSlot.HEAD)
                    : path.endsWith("_chestplate") ? new ArmorItem(EquipmentSlot.CHEST)
                    : path.endsWith("_leggings") ? new ArmorItem(EquipmentSlot.LEGS)
                    : path.endsWith("_boots") ? new ArmorItem(EquipmentSlot.FEET)
                    : new Item());
        }
        return ForgeRegistries.ITEMS.getValue(id);
    }

    /**
     * The stacks named after the line's second word, run through the global loot modifiers.
     */
    private static void drop(String[] words, Map<LootContextParam<?>, Object> params) {
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
        // Words from index 2 are read in pairs, so "mine wheat wheat 1 wheat_seeds 2" gives 1
        // wheat and 2 wheat_seeds; an unpaired last word is skipped.
        for (int i = 2; i + 1 < words.length; i += 2) {
            loot.add(new ItemStack(item(words[i]), Integer.parseInt(words[i + 1])));
        }
        LootContext context = new LootContext(params);
        for (IGlobalLootModifier modifier : LOOT_MODIFIERS) {
            // Each modifier receives the list the previous one returned, so the order of
            // LOOT_MODIFIERS decides how their effects combine.
            loot = modifier.apply(loot, context);
        }
        System.out.println("drops " + loot);
    }

    private static void loadLootModifiers() {
        // The global file lists modifier ids. Each id ns:path maps to
        // data/ns/loot_modifiers/path.json, and that file's type field picks the serializer that
        // decodes it.
        for (JsonElement entry : readJson("data/forge/loot_modifiers/global_loot_modifiers.json").getAsJsonArray("entries")) {
            ResourceLocation id = new ResourceLocation(entry.getAsString());
            JsonObject json = readJson("data/" + id.namespace() + "/loot_modifiers/" + id.path() + ".json");
            LOOT_MODIFIERS.add(ForgeRegistries.byKey(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS)
                    .getValue(new ResourceLocation(json.get("type").getAsString())).decode(json));
        }
    }

    private static JsonObject readJson(String resource) {
        // Resources are read from the class path; the file must exist and hold a JSON object, or
        // the start fails with an exception.
        return JsonParser.parseReader(new InputStreamReader(Example.class.getClassLoader().getResourceAsStream(resource), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
