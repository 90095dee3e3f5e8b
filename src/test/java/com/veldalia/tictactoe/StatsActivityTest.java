/*
 * Adds easy and hard counts through Stats.add, opens the statistics screen from the main menu and
 * checks both texts, then checks that its back button starts the menu. The menu is launched first,
 * so its onCreate has set the preferences that Stats reads before any count is added.
 */
package com.veldalia.tictactoe;

import static com.veldalia.tictactoe.Screens.follow;
import static com.veldalia.tictactoe.Screens.launch;
import static com.veldalia.tictactoe.Screens.tap;
import static com.veldalia.tictactoe.Screens.text;
import static org.junit.Assert.assertEquals;

import com.veldalia.tictactoe.Activities.MainActivity;
import com.veldalia.tictactoe.Activities.StatsActivity;
import com.veldalia.tictactoe.Utils.Stats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatsActivityTest {

    @Test
    public void storedCountsFillTheTextsAndBackOpensTheMenu() {
        MainActivity main = launch();
        for (int i = 0; i < 3; i++) Stats.add(Stats.KEY_EASY_WINS);
        Stats.add(Stats.KEY_EASY_DRAWS);
        for (int i = 0; i < 2; i++) Stats.add(Stats.KEY_EASY_LOSSES);
        for (int i = 0; i < 2; i++) Stats.add(Stats.KEY_HARD_WINS);

        tap(main, R.id.main_stats);
        StatsActivity stats = follow(main);
        // W/L is wins over losses: 3 / 2 = 1.5.
        assertEquals("EASY:\nWins: 3\nDraws: 1\nLosses: 2\nW/L: 1.5", text(stats, R.id.stats_easy));
        // With no losses the hard ratio shows 0.0, not a division by zero.
        assertEquals("HARD:\nWins: 2\nDraws: 0\nLosses: 0\nW/L: 0.0", text(stats, R.id.stats_hard));

        tap(stats, R.id.stats_back);
        MainActivity back = follow(stats);
    }
}
