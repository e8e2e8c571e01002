/*
 * Tests the mod only through the stub server. Each test builds its own server and players, runs
 * ticks or posts chat, then reads each player's received Components as text behind a "< > "
 * prefix. The mod is constructed once, so one handler on the static bus serves every server.
 * Settings are ModConfig's static fields: delay and stronger write them, and they are put back
 * after each test.
 */
package com.example.wonderlandextras;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Drives the mod as the host does: loaded once, then only server ticks and chat. The mod rolls
 * random numbers, so each wait is bounded far beyond what a working mod needs.
 */
class WonderlandExtrasTest {
    /**
     * These are read when the class initializes, before loadMod runs, so putBackSettings restores
     * ModConfig's delays as they were at that moment.
     */
    private static final int MIN_DELAY = ModConfig.minDelayTicks;
    private static final int MAX_DELAY = ModConfig.maxDelayTicks;

    @BeforeAll
    static void loadMod() {
        // Each construction registers another handler on the static bus, and every event would
        // then be answered twice.
        new WonderlandExtras();
    }

    @AfterEach
    void putBackSettings() {
        // This runs even after a failed test, so changed delays and switches never carry into the
        // next test.
        delay(MIN_DELAY, MAX_DELAY);
        stronger(true);
    }

    @Test
    void loadingFillsTheListsAndRegistersTheHandler() {
        MinecraftServer server = new MinecraftServer();
        ServerPlayer alice = new ServerPlayer(server, "alice");

        // At day time 0 and y 64, no night, darkness or low health applies, so a line from these
        // three lists shows that loading worked.
        tickUntil(server, alice, text -> fromList(text, ModConfig.GENERAL_MESSAGES, ModConfig.EARLY_MESSAGES,
                ModConfig.MID_MESSAGES), 400_000);
    }

    @Test
    void ambientLinesReachEveryOnlinePlayer() {
        MinecraftServer server = new MinecraftServer();
        ServerPlayer alice = new ServerPlayer(server, "alice");
        ServerPlayer bob = new ServerPlayer(server, "bob");

        for (int t = 0; t < 1_000_000 && alice.received.size() < 3; t++) {
            server.tick();
        }

        assertTrue(alice.received.size() >= 3);
        assertEquals(texts(alice), texts(bob));
        assertTrue(texts(alice).stream().allMatch(text -> text.startsWith("< > ")));
    }

    @Test
    void coordinatesNameAnOnlinePlayersBlock() {
        delay(20, 20);
        MinecraftServer server = new MinecraftServer();
        ServerPlayer alice = new ServerPlayer(server, "alice");
        // 726000 % 24000 = 6000, which is outside the stub's night range of 13000..23000, so at y
        // 70 the light is 15.
        server.overworld.dayTime = 30 * 24000L + 6000;
        alice.position = new BlockPos(12, 70, -5);

        // A line outside the four lists must be the player's x, y and z.
        assertEquals("< > 12 70 -5", tickUntil(server, alice, text -> !fromList(text, ModConfig.GENERAL_MESSAGES,
                ModConfig.EARLY_MESSAGES, ModConfig.MID_MESSAGES, ModConfig.LATE_MESSAGES), 200_000));
    }

    @Test
    void keywordsGetAReplyAboutHalfTheTimeThenChatIsIgnoredFor300Ticks() {
        MinecraftServer server = new MinecraftServer();
        ServerPlayer alice = new ServerPlayer(server, "alice");
        int replies = 0;

        for (int round = 0; round < 60; round++) {
            // Per the test's name, 300 ticks end any quiet period. Ambient lines that land during
            // these ticks are counted into before.
            ticks(server, 300);
            int before = alice.received.size();
            // No ticks run between these chats, so any new message is a reply.
            server.chat(alice, "good morning");
            server.chat(alice, "");
            server.chat(alice, "Hello there");

            if (alice.received.size() > before) {
                replies++;
                assertTrue(Set.of("< > ?olleh", "< > ih").contains(texts(alice).get(before)));

                for (int i = 0; i < 100; i++) {
                    server.chat(alice, "hello");
                }
                // With no ticks passing, 100 more hellos after a reply draw no further message.
                assertEquals(before + 1, alice.received.size());
            }
        }

        // Half of 60 is 30, and 6..54 is a loose band, so random rolls rarely fail a working mod.
        assertTrue(replies >= 6 && replies <= 54, replies + " replies in 60 rounds");
    }

    @Test
    void delayAndStrongerSettingsChangeHowOftenLinesCome() {
        MinecraftServer server = new MinecraftServer();
        ServerPlayer alice = new ServerPlayer(server, "alice");
        // Each condition the stronger switches name holds: 18000 is night under the stub, rain and
        // thunder are on, y 20 gives light 0, and health is 6.
        server.overworld.dayTime = 18000;
        server.overworld.raining = true;
        server.overworld.thundering = true;
        alice.position = new BlockPos(0, 20, 0);
        alice.health = 6;

        delay(20, 20);
        ticks(server, 5000);
        int stronger = linesIn(server, alice, 10_000);
        stronger(false);
        int plain = linesIn(server, alice, 10_000);
        delay(5000, 5000);
        int slow = linesIn(server, alice, 10_000);

        // 250 lines in 10,000 ticks is one line per 40 ticks, twice the 20-tick delay. With both
        // delays at 5000, the test allows at most 2 lines.
        assertTrue(stronger > 250 && plain < 250 && slow <= 2, stronger + ", " + plain + ", " + slow);
    }

    @Test
    void linesFollowDayNightHealthAndDarkness() {
        delay(20, 20);
        MinecraftServer server = new MinecraftServer();
        ServerPlayer alice = new ServerPlayer(server, "alice");
        // Night lines that also appear in GENERAL_MESSAGES are left out, since those may come by
        // day.
        List<Predicate<String>> rarer = List.of(text -> fromList(text, ModConfig.LATE_MESSAGES),
                text -> fromList(text, ModConfig.NIGHT_MESSAGES) && !fromList(text, ModConfig.GENERAL_MESSAGES),
                text -> fromList(text, ModConfig.LOW_HEALTH_MESSAGES),
                text -> fromList(text, ModConfig.DARK_MESSAGES));

        // At midday, y 64 and full health, no rarer condition holds, so none of the 100 lines may
        // be a rarer kind.
        server.overworld.dayTime = 6000;
        for (int t = 0; t < 200_000 && alice.received.size() < 100; t++) {
            server.tick();
        }
        assertEquals(100, alice.received.size());
        assertTrue(texts(alice).stream().noneMatch(text -> rarer.stream().anyMatch(kind -> kind.test(text))));

        // 762000 % 24000 = 18000, which is night under the stub. With y 20 and health 6, each
        // rarer condition holds.
        server.overworld.dayTime = 31 * 24000L + 18000;
        alice.position = new BlockPos(0, 20, 0);
        alice.health = 6;
        for (Predicate<String> kind : rarer) {
            tickUntil(server, alice, kind, 200_000);
        }
    }

    @SafeVarargs
    private static boolean fromList(String text, List<String>... lists) {
        for (List<String> list : lists) {
            // The text after the 4-character "< > " prefix must equal a list entry exactly.
            if (text.startsWith("< > ") && list.contains(text.substring(4))) {
                return true;
            }
        }

        return false;
    }

    /** Returns the first new line that the player gets and that matches; fails after maxTicks. */
    private static String tickUntil(MinecraftServer server, ServerPlayer player, Predicate<String> wanted,
            int maxTicks) {
        int seen = player.received.size();

        for (int t = 0; t < maxTicks; t++) {
            server.tick();

            // Every message a tick added is checked, so a tick that brings several lines can still
            // match on its second. Messages that don't match are skipped for good.
            for (; seen < player.received.size(); seen++) {
                String text = player.received.get(seen).getString();

                if (wanted.test(text)) {
                    return text;
                }
            }
        }

        return fail("no such line in " + maxTicks + " ticks");
    }

    private static int linesIn(MinecraftServer server, ServerPlayer player, int ticks) {
        int before = player.received.size();
        ticks(server, ticks);
        return player.received.size() - before;
    }

    private static void ticks(MinecraftServer server, int ticks) {
        for (int t = 0; t < ticks; t++) {
            server.tick();
        }
    }

    private static List<String> texts(ServerPlayer player) {
        List<String> texts = new ArrayList<>();
        for (Component message : player.received) {
            texts.add(message.getString());
        }
        return texts;
    }

    private static void delay(int min, int max) {
        ModConfig.minDelayTicks = min;
        ModConfig.maxDelayTicks = max;
    }

    private static void stronger(boolean on) {
        ModConfig.strongerAtNight = on;
        ModConfig.strongerInRain = on;
        ModConfig.strongerInThunder = on;
        ModConfig.strongerWhenLowHealth = on;
        ModConfig.strongerInDarkness = on;
    }
}
