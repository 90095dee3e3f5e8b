package com.veldalia.tictactoe.Utils;

import android.content.SharedPreferences;

import com.veldalia.tictactoe.Activities.MainActivity;

/**
 * Keeps win, draw and loss counts per difficulty in MainActivity.sharedPreferences, which must be
 * set before any call.
 */
public class Stats {

    //our easy wins, draw, and losses IDs
    public static String KEY_EASY_WINS = "STATS_EASY_WINS";
    public static String KEY_EASY_DRAWS = "STATS_EASY_DRAWS";
    public static String KEY_EASY_LOSSES = "STATS_EASY_LOSSES";

    //our hard wins, draw, and losses IDs
    public static String KEY_HARD_WINS = "STATS_HARD_WINS";
    public static String KEY_HARD_DRAWS = "STATS_HARD_DRAWS";
    public static String KEY_HARD_LOSSES = "STATS_HARD_LOSSES";

    //adds a win, draw, or loss
    public static void add(String endCase) {
        // Read then write is not atomic; two calls at the same moment could lose an increment.
        SharedPreferences sharedPreferences = MainActivity.sharedPreferences;

        //increments the total amount of wins, draws, or losses by 1
        int res = sharedPreferences.getInt(endCase, 0);
        sharedPreferences.edit().putInt(endCase, res + 1).apply();
    }

    //returns the total amount of wins, draws, or losses
    public static int get(String endCase) {
        SharedPreferences sharedPreferences = MainActivity.sharedPreferences;

        //retrieves the value stored at that ID, defaulting to 0.
        return sharedPreferences.getInt(endCase, 0);
    }

    //returns ratio of (easy wins)/(easy losses)
    public static double getEasyWL() {
        // Round-trips the int through a string only to widen it to double, so the division below
        // is not integer division.
        double wins = Double.parseDouble(get(KEY_EASY_WINS) + "");
        double losses = Double.parseDouble(get(KEY_EASY_LOSSES) + "");

        //make sure not to divide by zero
        if (!(losses == 0)) {
            return wins / losses;
        } else {
            return 0;
        }
    }

    //returns ratio of (hard wins)/(hard losses)
    public static double getHardWL() {
        double wins = Double.parseDouble(get(KEY_HARD_WINS) + "");
        double losses = Double.parseDouble(get(KEY_HARD_LOSSES) + "");

        //make sure not to divide by zero
        if (!(losses == 0)) {
            return wins / losses;
        } else {
            return 0;
        }
    }
}
