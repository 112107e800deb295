/*
 * Checks that resource_amplification scales block and mob drops through the loaded loot modifiers,
 * and that each config switch turns off only its own kind. Every count shown follows count ×
 * (level + 1).
 */
package com.ralteto;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class LootTest {
    /**
     * The level is appended as text, so PICKAXE + 2 holds a level 2 pickaxe.
     */
    static final String PICKAXE = "hold diamond_pickaxe ralteto:resource_amplification ";

    @Test
    void oresAreMultipliedOtherBlocksAreNot() throws Exception {
        String[] out = new Game("ores").play(PICKAXE + 2, "mine iron_ore raw_iron 1", "mine stone cobblestone 1");
        // Level 2 turns 1 raw_iron into 3, while stone's drop is left as it was.
        assertEquals("drops [3 minecraft:raw_iron]", out[2]);
        assertEquals("drops [1 minecraft:cobblestone]", out[3]);
    }

    @Test
    void cropsMultiplyTheirProduceButNotSeeds() throws Exception {
        String[] out = new Game("crops").play(PICKAXE + 1, "mine wheat wheat 1 wheat_seeds 2");
        // Level 1 doubles the wheat but leaves the seeds at 2.
        assertEquals("drops [2 minecraft:wheat, 2 minecraft:wheat_seeds]", out[2]);
    }

    @Test
    void mobLootIsMultiplied() throws Exception {
        String[] out = new Game("mobs").play("hold diamond_sword ralteto:resource_amplification 3", "kill 5 rotten_flesh 2");
        // A kill prints its xp line first, so that line is skipped; 2 flesh at level 3 gives 8.
        assertEquals("drops [8 minecraft:rotten_flesh]", out[2].lines().skip(1).findFirst().get());
    }

    @Test
    void configSwitchesAndAPlainToolLeaveDropsAsTheyWere() throws Exception {
        Game game = new Game("switches");
        String[] out = game.play("hold diamond_pickaxe", "mine iron_ore raw_iron 1", "hold diamond_sword", "kill 5 rotten_flesh 2");
        assertEquals("drops [1 minecraft:raw_iron]", out[2]);
        assertEquals("xp 5\ndrops [2 minecraft:rotten_flesh]", out[4]);
        String[] kinds = {"ore", "crop", "entity"};
        String[] amplified = {"drops [3 minecraft:raw_iron]", "drops [3 minecraft:wheat]", "drops [6 minecraft:rotten_flesh]"};
        String[] plain = {"drops [1 minecraft:raw_iron]", "drops [1 minecraft:wheat]", "drops [2 minecraft:rotten_flesh]"};
        // Each pass switches one kind off, checks that only that kind stays plain, then switches
        // it back so the next pass starts with all kinds on.
        for (int off = 0; off < kinds.length; off++) {
            String flag = "enable_" + kinds[off] + "_resource_amplification = ";
            game.config(flag + "true", flag + "false");
            out = game.play(PICKAXE + 2, "mine iron_ore raw_iron 1", "mine wheat wheat 1", "hold diamond_sword ralteto:resource_amplification 2",
                    "kill 5 rotten_flesh 2");
            // out[4] is the sword hold, which prints nothing, so the kill is out[5].
            String[] drops = {out[2], out[3], out[5].lines().skip(1).findFirst().get()};
            for (int i = 0; i < kinds.length; i++) {
                assertEquals(i == off ? plain[i] : amplified[i], drops[i], flag + "false");
            }
            game.config(flag + "false", flag + "true");
        }
    }
}
