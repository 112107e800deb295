/*
 * Checks the key bindings: their registration at start, the toggles that pressing them causes,
 * refusal without permission, and the sync packet sent back to the client. Each press line posts
 * the key and both tick phases, so each press's effects, packets included, appear in that line's
 * output.
 */
package com.ralteto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralteto.network.CharacteristicSyncPacket;

import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import net.minecraft.network.FriendlyByteBuf;

import org.junit.jupiter.api.Test;

class KeysTest {
    @Test
    void keysAreRegisteredWithNumpadDefaults() throws Exception {
        String start = new Game("keys").play()[0];
        // The names and codes come from main's key printout, which comes before all other start
        // output.
        assertTrue(start.startsWith("key key.ralteto.life = 321\nkey key.ralteto.attack = 322\nkey key.ralteto.resource = 323"), start);
    }

    @Test
    void pressesToggleEachTraitForAnOp() throws Exception {
        String[] out = new Game("press").play("op", "hurt 5", "press life", "hurt 5", "press life",
                "press attack", "press attack", "press resource", "press resource");
        // messages[i] belongs to out[i + 3]; the empty entry is the second hurt, which is checked
        // separately below.
        String[] messages = {"生命特性已启用，血量已锁定", "", "生命特性已关闭", "攻击特性已启用", "攻击特性已关闭", "资源特性已启用，倍数: 10", "资源特性已关闭"};
        for (int i = 0; i < messages.length; i++) {
            if (!messages[i].isEmpty()) {
                assertTrue(out[i + 3].contains("\n[action bar] " + messages[i] + "\n"), out[i + 3]);
            }
        }
        // The second hurt 5 leaves health at 15 because the life trait is on.
        assertEquals("health 15.0 / 20.0", out[4]);
    }

    @Test
    void pressChangesNothingWithoutPermission() throws Exception {
        String[] out = new Game("press-denied").play("press life", "op", "/ralteto listCharacteristics");
        // Without op the press still sends its toggle packet, but the later list shows the life
        // trait still off.
        assertEquals("[ralteto:main to server] CharacteristicTogglePacket 00", out[1]);
        assertTrue(out[3].contains("生命特性: ✗ 未启用"), out[3]);
    }

    @Test
    void syncPacketSentBackDecodesToTheEncodedValues() throws Exception {
        String[] out = new Game("sync").play("op", "hurt 5", "/ralteto setResourceCharacteristics 7",
                "/ralteto resourceCharacteristics on", "press life");
        // From the press line's output, only the packet sent to the client is kept.
        String sent = out[5].lines().filter(line -> line.startsWith("[ralteto:main to client]")).findFirst().get();
        String hex = "0141700000000100000007";
        assertEquals("[ralteto:main to client] CharacteristicSyncPacket " + hex, sent);
        FriendlyByteBuf received = new FriendlyByteBuf(Unpooled.wrappedBuffer(ByteBufUtil.decodeHexDump(hex)));
        FriendlyByteBuf again = new FriendlyByteBuf(Unpooled.buffer());
        // Decoding the logged bytes and encoding them again must give the same bytes, so encode
        // and decode agree on field order.
        CharacteristicSyncPacket.encode(CharacteristicSyncPacket.decode(received), again);
        assertEquals(hex, ByteBufUtil.hexDump(again.source));
    }
}
