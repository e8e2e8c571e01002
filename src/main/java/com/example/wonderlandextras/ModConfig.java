/*
 * Holds tunable settings as mutable public statics plus the message pools that HorrorChatManager
 * samples. The delay bounds and flags are read on each use, while the pools stay empty until init
 * fills them.
 */
package com.example.wonderlandextras;

import java.util.ArrayList;
import java.util.List;

public final class ModConfig {
    private ModConfig() {
    }

    /**
     * Bounds on the ticks between ambient attempts, 500 and 1400 by default; randomDelay raises
     * min to 20 and max to min when set lower.
     */
    public static int minDelayTicks = 20 * 25;
    public static int maxDelayTicks = 20 * 70;

    /**
     * Each flag enables one bonus in baseChance; none affects which pools chooseMessage adds.
     */
    public static boolean strongerAtNight = true;
    public static boolean strongerInRain = true;
    public static boolean strongerInThunder = true;
    public static boolean strongerWhenLowHealth = true;
    public static boolean strongerInDarkness = true;

    /**
     * The references are final but the contents are mutable; a list's size sets its share of the
     * weighted pool, since each entry is copied once per weight.
     */
    public static final List<String> GENERAL_MESSAGES = new ArrayList<>();
    public static final List<String> EARLY_MESSAGES = new ArrayList<>();
    public static final List<String> MID_MESSAGES = new ArrayList<>();
    public static final List<String> LATE_MESSAGES = new ArrayList<>();
    public static final List<String> NIGHT_MESSAGES = new ArrayList<>();
    public static final List<String> LOW_HEALTH_MESSAGES = new ArrayList<>();
    public static final List<String> DARK_MESSAGES = new ArrayList<>();

    /**
     * Uses a non-empty GENERAL_MESSAGES as the already-done marker, so repeated calls add no
     * duplicates, but any earlier addition to that one list would leave the others unfilled.
     */
    public static void init() {
        if (!GENERAL_MESSAGES.isEmpty()) {
            return;
        }

        GENERAL_MESSAGES.add("did_you_hear_that?");
        GENERAL_MESSAGES.add("tuo teg I od woh");
        GENERAL_MESSAGES.add("I'm watching you");
        GENERAL_MESSAGES.add("you are not alone");
        GENERAL_MESSAGES.add("em fo diarfa eb t'nod");
        GENERAL_MESSAGES.add("uoy gnihctaw m'I");

        EARLY_MESSAGES.add("?olleh");
        EARLY_MESSAGES.add("gnihctaw_si_gnihtemos");
        EARLY_MESSAGES.add("?ecalp_siht_dnif_uoy_did_woH");

        MID_MESSAGES.add("you came back");
        MID_MESSAGES.add("it remembers you");

        LATE_MESSAGES.add("?ereh_llits_uoy_era_yhw");
        LATE_MESSAGES.add("gnihtyreve_rebmemer_ew");
        LATE_MESSAGES.add("won_evael_tonnac_uoy");

        NIGHT_MESSAGES.add("don't look out the window");
        NIGHT_MESSAGES.add("LOOK AT ME");
        NIGHT_MESSAGES.add("something is outside");
        NIGHT_MESSAGES.add("em fo diarfa eb t'nod");

        LOW_HEALTH_MESSAGES.add("run");

        DARK_MESSAGES.add("dnuora nrut");
        DARK_MESSAGES.add("turn around");
        DARK_MESSAGES.add("look away");
        DARK_MESSAGES.add("yawa kool");
    }
}
