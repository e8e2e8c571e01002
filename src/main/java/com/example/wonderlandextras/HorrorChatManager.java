/*
 * Drives unprompted and reply-style server-wide chat lines keyed to game state. The tick handler
 * counts down a randomized delay while players are online, then rolls a chance for a random player
 * and either broadcasts a player's coordinates or a line drawn from weighted ModConfig pools. The
 * chat handler matches keywords in player messages and may broadcast a reply. Both paths end in
 * sendGlobal, and the two cooldown counters are static, so every instance shares them; the chat
 * cooldown is counted down by the tick handler.
 */
package com.example.wonderlandextras;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class HorrorChatManager {
    private static final Random RANDOM = new Random();

    /**
     * Set once at class load from the ModConfig delays in force then; each later reset also comes
     * from randomDelay.
     */
    private static int globalCooldown = randomDelay();
    /**
     * Ticks left before another chat reply may be sent; 0 means replies are allowed.
     */
    private static int chatResponseCooldown = 0;

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Acting only on the END phase makes each server tick count once for both cooldowns.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        MinecraftServer server = event.getServer();

        if (server == null) {
            return;
        }

        // Decremented before the empty-player check, so the reply cooldown keeps running when
        // nobody is online while the global delay pauses.
        if (chatResponseCooldown > 0) {
            chatResponseCooldown--;
        }

        if (server.m_6846_().m_11314_().isEmpty()) {
            return;
        }

        globalCooldown--;

        if (globalCooldown > 0) {
            return;
        }

        // The delay is reset whether or not a message went out, so a failed roll still waits a
        // full new interval.
        trySendGlobalMessage(server);

        globalCooldown = randomDelay();
    }

    @SubscribeEvent
    public void onPlayerChat(ServerChatEvent event) {
        // Checked before any parsing, so during the 300-tick window chat is ignored entirely.
        if (chatResponseCooldown > 0) {
            return;
        }

        ServerPlayer player = event.getPlayer();

        if (player == null || player.m_20194_() == null) {
            return;
        }

        // Lowercasing with Locale.ROOT keeps keyword matching independent of the server's default
        // locale.
        String message = event.getMessage().getString().toLowerCase(Locale.ROOT).trim();
        String response = chooseChatResponse(message);

        if (response == null) {
            return;
        }

        // Passes when the roll is 0.50 or less, about half of matching messages; the cooldown is
        // set only when a reply actually goes out.
        if (RANDOM.nextDouble() > 0.50) {
            return;
        }

        MinecraftServer server = player.m_20194_();

        sendGlobal(server, "< > " + response);

        chatResponseCooldown = 300;
    }

    /**
     * Collects replies from every keyword group that matches and picks one uniformly, so a message
     * containing both 'hello' and 'help' yields 2 + 3 = 5 candidates at 1/5 each. Matching is by
     * substring, so 'hi' inside 'this' also counts. Returns null when nothing matches.
     */
    private static String chooseChatResponse(String message) {
        List<String> responses = new ArrayList<>();

        if (containsAny(message, "hello", "hi", "hey")) {
            responses.add("?olleh");
            responses.add("ih");
        }

        if (containsAny(message, "who are you", "who r u", "what are you")) {
            responses.add("wonk_uoy");
            responses.add("?togrof_uoy");
        }

        if (containsAny(message, "where are you", "where are u", "where are you?")) {
            responses.add("esolc");
            responses.add("ybraen");
            responses.add("uoy_dniheb");
            responses.add("ria_ni");
        }

        if (containsAny(message, "stop", "go away", "leave me alone")) {
            responses.add("no");
            responses.add("?yhw");
            responses.add("etal_oot");
        }

        if (containsAny(message, "help", "help me")) {
            responses.add("em_pleH");
            responses.add("nac_ydobon");
            responses.add("run");
        }

        if (containsAny(message, "are you real", "is this real")) {
            responses.add("?uoy_era");
            responses.add("sey");
        }

        if (containsAny(message, "wonderland")) {
            responses.add("taht_yas_t'nod");
            responses.add("uoy_draeh_ti");
        }

        if (containsAny(message, "lol", "lmao", "haha")) {
            responses.add("gnihgual_peek");
            responses.add("retal_t'now_uoy");
        }

        if (responses.isEmpty()) {
            return null;
        }

        return responses.get(RANDOM.nextInt(responses.size()));
    }

    /**
     * Returns true at the first phrase found; with no phrases it returns false.
     */
    private static boolean containsAny(String message, String... phrases) {
        for (String phrase : phrases) {
            if (message.contains(phrase)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Rolls against the source player's baseChance, then gives the coordinate broadcast priority;
     * otherwise it sends a pool line, skipping null or blank picks.
     */
    private static void trySendGlobalMessage(MinecraftServer server) {
        ServerPlayer sourcePlayer = chooseRandomPlayer(server);

        if (sourcePlayer == null) {
            return;
        }

        double chance = baseChance(sourcePlayer);

        if (RANDOM.nextDouble() >= chance) {
            return;
        }
        // The coordinate target is drawn again independently, so it may differ from the player
        // whose conditions set the chance.
        if (shouldSendCoordinates(server)) {
            sendCoordinateMessage(server);
            return;
        }

        String message = chooseMessage(server, sourcePlayer);

        if (message == null || message.isBlank()) {
            return;
        }

        sendGlobal(server, "< > " + message);
    }

    /**
     * Chance rises with world day: 1% before day 5, 2.5% before day 15, 5% before day 30, then 8%.
     */
    private static boolean shouldSendCoordinates(MinecraftServer server) {
        long day = getWorldDay(server);

        double chance;

        if (day < 5) {
            chance = 0.01;
        } else if (day < 15) {
            chance = 0.025;
        } else if (day < 30) {
            chance = 0.05;
        } else {
            chance = 0.08;
        }

        return RANDOM.nextDouble() < chance;
    }

    private static void sendCoordinateMessage(MinecraftServer server) {
        ServerPlayer target = chooseRandomPlayer(server);

        if (target == null) {
            return;
        }

        int x = target.m_146903_();
        int y = target.m_146904_();
        int z = target.m_146907_();

        sendGlobal(server, "< > " + x + " " + y + " " + z);
    }

    /**
     * Weights work by repeating whole lists: at day 0 with no extra condition the pool holds 6×2 +
     * 3×8 + 2×1 = 38 entries, so each general line has 2/38, and a string present in two lists
     * gets both shares. The extra pools here are added without the ModConfig flags that baseChance
     * checks. If ModConfig.init was never called the pool is empty and null is returned.
     */
    private static String chooseMessage(MinecraftServer server, ServerPlayer sourcePlayer) {
        long day = getWorldDay(server);

        List<String> pool = new ArrayList<>();

        addMessages(pool, ModConfig.GENERAL_MESSAGES, 2);

        if (day < 5) {
            addMessages(pool, ModConfig.EARLY_MESSAGES, 8);
            addMessages(pool, ModConfig.MID_MESSAGES, 1);
        } else if (day < 15) {
            addMessages(pool, ModConfig.EARLY_MESSAGES, 4);
            addMessages(pool, ModConfig.MID_MESSAGES, 5);
            addMessages(pool, ModConfig.LATE_MESSAGES, 1);
        } else if (day < 30) {
            addMessages(pool, ModConfig.EARLY_MESSAGES, 1);
            addMessages(pool, ModConfig.MID_MESSAGES, 5);
            addMessages(pool, ModConfig.LATE_MESSAGES, 4);
        } else {
            addMessages(pool, ModConfig.EARLY_MESSAGES, 1);
            addMessages(pool, ModConfig.MID_MESSAGES, 2);
            addMessages(pool, ModConfig.LATE_MESSAGES, 8);
        }

        if (isNight(sourcePlayer)) {
            addMessages(pool, ModConfig.NIGHT_MESSAGES, 3);
        }

        if (sourcePlayer.m_21223_() <= 8.0F) {
            addMessages(pool, ModConfig.LOW_HEALTH_MESSAGES, 4);
        }

        if (sourcePlayer.m_9236_().m_46803_(sourcePlayer.m_20183_()) <= 6) {
            addMessages(pool, ModConfig.DARK_MESSAGES, 3);
        }

        if (pool.isEmpty()) {
            return null;
        }

        return pool.get(RANDOM.nextInt(pool.size()));
    }

    private static void sendGlobal(MinecraftServer server, String text) {
        Component message = Component.m_237113_(text);

        // One Component is built and the same instance is sent to each player in the list.
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.m_213846_(message);
        }
    }

    /**
     * Appends the whole list weight times; a weight of 0 adds nothing.
     */
    private static void addMessages(List<String> pool, List<String> messages, int weight) {
        for (int i = 0; i < weight; i++) {
            pool.addAll(messages);
        }
    }

    private static long getWorldDay(MinecraftServer server) {
        ServerLevel overworld = server.m_129880_(Level.f_46428_);

        // With no level for that key the world counts as day 0, the earliest tier.
        if (overworld == null) {
            return 0;
        }

        // Integer division by 24000, so a value of 50000 gives day 2.
        return overworld.m_46468_() / 24000L;
    }

    /**
     * Returns null for an empty list; otherwise each player is equally likely.
     */
    private static ServerPlayer chooseRandomPlayer(MinecraftServer server) {
        List<ServerPlayer> players = server.m_6846_().m_11314_();

        if (players.isEmpty()) {
            return null;
        }

        return players.get(RANDOM.nextInt(players.size()));
    }

    /**
     * Starts at 0.12 and adds each enabled bonus; night plus rain gives 0.12 + 0.23 + 0.08 = 0.43.
     * All five bonuses together sum to 0.90, matching the cap.
     */
    private static double baseChance(ServerPlayer player) {
        double chance = 0.12;

        if (ModConfig.strongerAtNight && isNight(player)) {
            chance += 0.23;
        }

        if (ModConfig.strongerInRain && player.m_9236_().m_46471_()) {
            chance += 0.08;
        }

        if (ModConfig.strongerInThunder && player.m_9236_().m_46470_()) {
            chance += 0.12;
        }

        if (ModConfig.strongerWhenLowHealth && player.m_21223_() <= 8.0F) {
            chance += 0.20;
        }

        if (ModConfig.strongerInDarkness && player.m_9236_().m_46803_(player.m_20183_()) <= 6) {
            chance += 0.15;
        }

        return Math.min(chance, 0.90);
    }

    private static boolean isNight(ServerPlayer player) {
        // Takes the level's m_46468_ value modulo 24000; the window from 13000 to 23000 is
        // inclusive at both ends.
        long time = player.m_9236_().m_46468_() % 24000L;
        return time >= 13000 && time <= 23000;
    }

    /**
     * Clamps min to at least 20 and max to at least min, then picks uniformly in [min, max]; the
     * defaults give 500 to 1400 ticks, and a config of 10 and 5 gives exactly 20.
     */
    private static int randomDelay() {
        int min = Math.max(20, ModConfig.minDelayTicks);
        int max = Math.max(min, ModConfig.maxDelayTicks);

        return min + RANDOM.nextInt(max - min + 1);
    }
}
