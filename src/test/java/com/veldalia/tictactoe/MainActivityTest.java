/*
 * Launches the app through the package manager's launch intent and checks that the main menu's
 * three buttons each start their screen. follow fails if a tap starts nothing.
 */
package com.veldalia.tictactoe;

import static com.veldalia.tictactoe.Screens.follow;
import static com.veldalia.tictactoe.Screens.launch;
import static com.veldalia.tictactoe.Screens.tap;
import static com.veldalia.tictactoe.Screens.text;
import static org.junit.Assert.assertEquals;

import com.veldalia.tictactoe.Activities.DifficultyActivity;
import com.veldalia.tictactoe.Activities.GameActivity;
import com.veldalia.tictactoe.Activities.MainActivity;
import com.veldalia.tictactoe.Activities.StatsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensMainMenuWhoseButtonsReachTheirScreens() {
        MainActivity main = launch();

        tap(main, R.id.main_singleplayer);
        DifficultyActivity difficulty = follow(main);

        // Set to true first, so the check shows that the multiplayer button clears it: a
        // two-player game opens with x on turn.
        GameActivity.singleplayer = true;
        tap(main, R.id.main_multiplayer);
        GameActivity game = follow(main);
        assertEquals("x", text(game, R.id.game_toptxt));

        tap(main, R.id.main_stats);
        StatsActivity stats = follow(main);
    }
}
