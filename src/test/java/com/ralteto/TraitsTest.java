/*
 * Checks the three traits toggled through /ralteto (locked health, cutting a mob before the blow,
 * multiplying tossed stacks) and their loss on deop and logout. Each trait is checked against the
 * same action with the trait off.
 */
package com.ralteto;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class TraitsTest {
    @Test
    void lifeTraitLocksHealthAgainstHurtAndHeal() throws Exception {
        String[] out = new Game("life").play("op", "hurt 5", "/ralteto lifeCharacteristics on", "hurt 5", "heal 3",
                "/ralteto lifeCharacteristics off", "hurt 5");
        // Health stays locked at 15 while the trait is on: hurt 5 and heal 3 both leave it at 15,
        // and once the trait is off, hurt 5 gives 10.
        assertArrayEquals(new String[] {"health 15.0 / 20.0", "health 15.0 / 20.0", "health 15.0 / 20.0", "health 10.0 / 20.0"},
                new String[] {out[2], out[4], out[5], out[7]});
    }

    @Test
    void attackTraitCutsMobsToOneHeartBeforeTheBlow() throws Exception {
        String[] out = new Game("attack").play("op", "/ralteto attackCharacteristics on", "hit 1", "hit 2",
                "/ralteto attackCharacteristics off", "hit 1");
        // With the trait on, the new zombie shows a max health of 2, so hit 1 leaves 1 and hit 2
        // leaves 0; with it off, hit 1 just takes 20 to 19.
        assertEquals("zombie 1.0 / 2.0", out[3]);
        assertEquals("zombie 0.0 / 2.0", out[4]);
        assertEquals("zombie 19.0 / 20.0", out[6]);
    }

    @Test
    void resourceTraitMultipliesTossedStacks() throws Exception {
        String[] out = new Game("resource").play("op", "/ralteto setResourceCharacteristics 4", "/ralteto resourceCharacteristics on",
                "toss dirt 16", "/ralteto resourceCharacteristics off", "toss dirt 16");
        // A multiplier of 4 turns a toss of 16 into 64.
        assertEquals("lands 64 minecraft:dirt", out[4]);
        assertEquals("lands 16 minecraft:dirt", out[6]);
    }

    @Test
    void traitsStopActingWhenPermissionIsLost() throws Exception {
        String[] out = new Game("permission").play("op", "/ralteto lifeCharacteristics on", "/ralteto attackCharacteristics on",
                "/ralteto resourceCharacteristics on", "deop", "hurt 5", "hit 1", "toss dirt 16");
        // After deop, hurt, hit and toss all give the plain results they give with the traits off.
        assertArrayEquals(new String[] {"health 15.0 / 20.0", "zombie 19.0 / 20.0", "lands 16 minecraft:dirt"}, Arrays.copyOfRange(out, 6, 9));
    }

    @Test
    void logoutClearsTheTraits() throws Exception {
        String[] out = new Game("logout").play("op", "/ralteto lifeCharacteristics on", "/ralteto attackCharacteristics on",
                "/ralteto resourceCharacteristics on", "logout", "op", "/ralteto listCharacteristics");
        // logout creates a new player, so op is needed again before listing, and all three traits
        // show as off.
        assertTrue(out[7].contains("生命特性: ✗ 未启用") && out[7].contains("攻击特性: ✗ 未启用") && out[7].contains("资源特性: ✗ 未启用"), out[7]);
    }
}
