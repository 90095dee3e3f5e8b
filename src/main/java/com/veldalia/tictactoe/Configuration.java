/*
 * Holds app-wide settings and user-facing strings as public static fields. None of them are final,
 * so any can be reassigned at runtime.
 */
package com.veldalia.tictactoe;

public class Configuration {

    // Interstitials Config
    // Should the Interstitials be displayed?
    public static boolean SHOW_BANNERADS = true;
    public static boolean SHOW_INTERSTITIALS = true;
    // Interstitials display probability
    // 1/value = probability, i.e. 1/3 = 33.33%
    // 1/2 = 50.0%
    // 1/3 = 33.33%
    // 1/4 = 25.0%
    public static int INTERSTITIALS_PROBABILITY = 4;

    // Splash screen duration
    public static int SPLASH_DURATION = 1750;

    // Background color
    public static String backgroundColor = "#cd4343";

    // Statistics
    public static String STATS_EASY = "EASY:\nWins: ~wins\nDraws: ~draws\nLosses: ~losses\nW/L: ~wl";
    /**
     * Same layout as STATS_EASY; the tokens starting with ~ mark where each count goes.
     */
    public static String STATS_HARD = "HARD:\nWins: ~wins\nDraws: ~draws\nLosses: ~losses\nW/L: ~wl";

    // Rate Alert
    public static String RATE_TITLE = "*** RATE US ***";
    public static String RATE_MESSAGE = "Like this game?\nDo us a favour and rate this game now!";
    public static String RATE_YES = "Ok";
    public static String RATE_LATER = "Not Now";
    public static String RATE_NO = "Never";

    // Game
    public static String SINGLEPLAYER_TURN = "It's your turn!";
    public static String SINGLEPLAYER_WAIT = "Wait...";
    public static String MULTIPLAYER_XTURN = "X";
    public static String MULTIPLAYER_OTURN = "O";
    public static String FIELD_ALREADY_OCCUPIED = "The selected field is already occupied!";
    public static String GAME_OVER = "The Game's Over.";
    // End screen text
    public static String SINGLEPLAYER_WON = "Congratulations!\n* YOU WON *";
    /**
     * EndActivity compares results against this text with equals, so a loss is recognised only if
     * the exact same text is used.
     */
    public static String SINGLEPLAYER_LOST = "You lost! :c";
    public static String SINGLEPLAYER_DRAW = "Draw";
    public static String MULTIPLAYER_XWON = "* x WON *";
    public static String MULTIPLAYER_OWON = "* o WON *";
    /**
     * Same text as SINGLEPLAYER_DRAW. Since EndActivity compares by content, either constant
     * matches a draw from either mode.
     */
    public static String MULTIPLAYER_DRAW = "Draw";

}
