/*
 * Checks the three enchantments through hold, wear, hit and kill lines, with every number derived
 * from a base of 20. Each play is a separate process, so a config change takes effect from the
 * next play.
 */
package com.ralteto;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class EnchantmentsTest {
    @Test
    void lifeAmplificationAddsMaxHealthWithoutStacking() throws Exception {
        String[] out = new Game("life-amplification").play("wear diamond_chestplate ralteto:life_amplification 2",
                "wear diamond_helmet ralteto:life_amplification 3", "wear diamond_chestplate");
        // Max health grows by 10 per level: chestplate at 2 gives 40, a helmet at 3 on top gives
        // 70, and swapping in a plain chestplate leaves 20 + 30 = 50, so the old bonus is dropped,
        // not kept.
        assertArrayEquals(new String[] {"max health 40.0", "max health 70.0", "max health 50.0"}, Arrays.copyOfRange(out, 1, 4));
    }

    @Test
    void attackAmplificationAddsDamage() throws Exception {
        String[] out = new Game("attack-amplification").play("hold diamond_sword ralteto:attack_amplification 1", "hit 4");
        // hit 4 leaves the 20-health zombie at 6, so level 1 added 10 damage.
        assertEquals("zombie 6.0 / 20.0", out[2]);
    }

    @Test
    void resourceAmplificationMultipliesExperienceUnlessDisabled() throws Exception {
        Game game = new Game("experience");
        // The first output line is the xp line; a base of 10 at level 2 becomes 30, three times
        // the base.
        assertEquals("xp 30", game.play("hold diamond_sword ralteto:resource_amplification 2", "kill 10")[2].lines().findFirst().get());
        game.config("enable_experience_resource_amplification = true", "enable_experience_resource_amplification = false");
        // With the experience switch off, the same kill keeps its base 10.
        assertEquals("xp 10", game.play("hold diamond_sword ralteto:resource_amplification 2", "kill 10")[2].lines().findFirst().get());
    }

    @Test
    void eachEnchantmentAppliesOnlyWhereItsRulesSay() throws Exception {
        Game game = new Game("applicability");
        String[] out = game.play("hold diamond_sword ralteto:attack_amplification 1", "hold iron_axe ralteto:attack_amplification 1",
                "hold trident ralteto:resource_amplification 1", "hold tacz:ak47 ralteto:resource_amplification 1",
                "hold diamond_pickaxe ralteto:resource_amplification 1", "wear iron_boots ralteto:life_amplification 1",
                "hold stick ralteto:attack_amplification 1", "hold stick ralteto:resource_amplification 1",
                "hold diamond_pickaxe ralteto:attack_amplification 1", "hold diamond_sword ralteto:life_amplification 1");
        // hold prints nothing, so accepted holds show as empty strings; iron_boots at level 1
        // gives 20 + 10.
        assertArrayEquals(new String[] {"", "", "", "", "", "max health 30.0"}, Arrays.copyOfRange(out, 1, 7));
        String[] refused = {"stick", "stick", "diamond_pickaxe", "diamond_sword"};
        for (int i = 0; i < refused.length; i++) {
            assertEquals("error: " + refused[i] + " cannot support that enchantment", out[i + 7]);
        }
        // Lowering only the life maximum to 5 lets level 5 through (20 + 50 = 70) and refuses 6,
        // while attack_amplification keeps its limit of 20.
        game.config("life_amplification_max_level = 20", "life_amplification_max_level = 5");
        out = game.play("wear iron_boots ralteto:life_amplification 5", "wear iron_boots ralteto:life_amplification 6",
                "hold diamond_sword ralteto:attack_amplification 21");
        assertEquals("max health 70.0", out[1]);
        assertEquals("error: 6 is higher than the maximum level of 5 supported by that enchantment", out[2]);
        assertEquals("error: 21 is higher than the maximum level of 20 supported by that enchantment", out[3]);
    }
}
