/*
 * Drives the example through the /ralteto commands and checks their printed replies, the persisted
 * config and the whitelist. Each Game.play call starts a new process, so anything expected to
 * survive between calls must come from the config file under the test's directory. Output index 0
 * is start output and index i belongs to the i-th line, so an op line at index 1 shifts every
 * later check by one.
 */
package com.ralteto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CommandsTest {
    /**
     * Must equal the UUID the example derives for its player, since the join message and the
     * whitelist commands are checked against it.
     */
    static final String UUID = "380df991-f603-344c-a090-369bad2a924a";

    @Test
    void startLogsSetupJoinsAndWritesDefaultConfig() throws Exception {
        Game game = new Game("start");
        String start = game.play()[0];
        assertTrue(start.contains("Wenxing Tools 2 初始化完成!"), start);
        assertTrue(start.endsWith("player joined: " + UUID), start);
        // Both defaults must be written on first start, because later tests' text replacements
        // look for exactly these strings.
        assertTrue(game.config().contains("#资源特性默认倍数\n\tdefault_resource_multiplier = 10"), game.config());
        assertTrue(game.config().contains("life_amplification_max_level = 20"), game.config());
    }

    @Test
    void opTogglesEachTraitWithItsActionBarMessage() throws Exception {
        String[] out = new Game("toggle").play("op",
                "/ralteto lifeCharacteristics on", "/ralteto lifeCharacteristics off",
                "/ralteto attackCharacteristics on", "/ralteto attackCharacteristics off",
                "/ralteto resourceCharacteristics on", "/ralteto resourceCharacteristics off");
        String[] messages = {"生命特性已启用，血量已锁定", "生命特性已关闭", "攻击特性已启用", "攻击特性已关闭", "资源特性已启用，倍数: 10", "资源特性已关闭"};
        for (int i = 0; i < messages.length; i++) {
            // The index is i + 2 because out[1] is the op line; each toggle prints its action bar
            // message and then result: 1.
            assertTrue(out[i + 2].startsWith("[action bar] " + messages[i] + "\n"), out[i + 2]);
            assertTrue(out[i + 2].endsWith("result: 1"), out[i + 2]);
        }
    }

    @Test
    void multiplierIsSetAndHeldToItsMinimum() throws Exception {
        String[] out = new Game("multiplier").play("op", "/ralteto setResourceCharacteristics 5",
                "/ralteto resourceCharacteristics on", "/ralteto setResourceCharacteristics 0", "/ralteto setResourceCharacteristics x");
        assertTrue(out[2].startsWith("[chat] 资源特性倍数已设为 5"), out[2]);
        assertTrue(out[3].startsWith("[action bar] 资源特性已启用，倍数: 5"), out[3]);
        // Both 0 and x are rejected during argument parsing, and the failure reaches the output
        // through main's error line.
        assertEquals("error: Integer must not be less than 1, found 0", out[4]);
        assertEquals("error: Invalid integer 'x'", out[5]);
    }

    @Test
    void listShowsStatusLockedHealthAndMultiplier() throws Exception {
        // hurt 5 takes the player from 20 to 15, which the life trait then reports as its locked
        // health.
        String[] out = new Game("list").play("op", "hurt 5", "/ralteto lifeCharacteristics on", "/ralteto listCharacteristics");
        assertEquals("""
                [chat] ========== 特性状态 ==========
                [chat] 生命特性: ✓ 已启用 (锁定血量: 15.0)
                [chat] 攻击特性: ✗ 未启用
                [chat] 资源特性: ✗ 未启用 (倍数: 10)
                [chat] =============================
                result: 1""", out[4]);
    }

    @Test
    void whitelistGrantsTraitsWithoutOpAndSurvivesRestart() throws Exception {
        Game game = new Game("whitelist");
        String[] out = game.play("/ralteto lifeCharacteristics on", "op", "/ralteto whitelist add " + UUID, "deop",
                "/ralteto lifeCharacteristics on", "/ralteto whitelist list");
        // Without op and before being whitelisted, the toggle returns 0.
        assertEquals("result: 0", out[1]);
        assertEquals("[chat] 已将 " + UUID + " 加入白名单\nresult: 1", out[3]);
        // After deop the whitelisted player can still enable a trait, while whitelist list needs
        // op and returns 0.
        assertTrue(out[5].startsWith("[action bar] 生命特性已启用"), out[5]);
        assertEquals("result: 0", out[6]);
        assertTrue(game.config().contains("uuids = [\"" + UUID + "\"]"), game.config());

        // This second play is a new process; attack on succeeds without op only because the
        // whitelist was read back from the config.
        out = game.play("/ralteto attackCharacteristics on", "op", "/ralteto whitelist list", "/ralteto whitelist remove " + UUID,
                "deop", "/ralteto attackCharacteristics off");
        assertTrue(out[1].startsWith("[action bar] 攻击特性已启用"), out[1]);
        assertEquals("[chat] 白名单玩家: " + UUID + "\nresult: 1", out[3]);
        assertEquals("[chat] 已将 " + UUID + " 移出白名单\nresult: 1", out[4]);
        // Once removed from the whitelist, the deopped player can no longer toggle, so the command
        // returns 0.
        assertEquals("result: 0", out[6]);
    }

    @Test
    void whitelistRefusesCreativeNonOpMalformedDuplicateAndMissingEntries() throws Exception {
        // Creative mode alone does not grant the command, so the first add returns 0 before op is
        // given.
        String[] out = new Game("whitelist-rules").play("creative", "/ralteto whitelist add " + UUID, "op", "/ralteto whitelist add not-a-uuid",
                "/ralteto whitelist add " + UUID, "/ralteto whitelist add " + UUID, "/ralteto whitelist remove 00000000-0000-0000-0000-000000000001",
                "/ralteto whitelist list");
        // out[5], the first valid add, is left unchecked; out[6] repeats it to reach the duplicate
        // case.
        assertEquals("result: 0", out[2]);
        assertEquals("[chat] 无效的UUID格式\nresult: 0", out[4]);
        assertEquals("[chat] " + UUID + " 已在白名单中\nresult: 0", out[6]);
        assertEquals("[chat] 00000000-0000-0000-0000-000000000001 不在白名单中\nresult: 0", out[7]);
        assertEquals("[chat] 白名单玩家: " + UUID + "\nresult: 1", out[8]);
    }

    @Test
    void configDefaultMultiplierIsReadAndOutOfRangeIsReset() throws Exception {
        Game game = new Game("config");
        game.play();
        // The play with no lines only creates the default config, which is then edited between
        // runs.
        game.config("default_resource_multiplier = 10", "default_resource_multiplier = 3");
        assertTrue(game.play("op", "/ralteto resourceCharacteristics on")[2].startsWith("[action bar] 资源特性已启用，倍数: 3"));
        game.config("default_resource_multiplier = 3", "default_resource_multiplier = 0");
        // A value of 0 is out of range, so this start falls back to 10 and rewrites the file with
        // it.
        assertTrue(game.play("op", "/ralteto resourceCharacteristics on")[2].startsWith("[action bar] 资源特性已启用，倍数: 10"));
        assertTrue(game.config().contains("default_resource_multiplier = 10"), game.config());
    }
}
