/*
 * Checks the end screen that a finished two-player game opens: its text after an x win and after a
 * draw, and where its buttons lead. Each test plays through Screens, runs the delayed screen
 * change with idle, then opens the started end screen with follow.
 */
package com.veldalia.tictactoe;

import static com.veldalia.tictactoe.Screens.follow;
import static com.veldalia.tictactoe.Screens.idle;
import static com.veldalia.tictactoe.Screens.tap;
import static com.veldalia.tictactoe.Screens.text;
import static com.veldalia.tictactoe.Screens.twoPlayers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.veldalia.tictactoe.Activities.EndActivity;
import com.veldalia.tictactoe.Activities.GameActivity;
import com.veldalia.tictactoe.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EndActivityTest {

    @Test
    public void winGetsThreeTrophiesAndButtonsLeadOn() {
        // x takes 11, 12 and 13 (row 1) while o takes 21 and 22, so x wins on the fifth move.
        GameActivity game = twoPlayers(11, 21, 12, 22, 13);
        idle();
        EndActivity end = follow(game);
        String trophy = new String(Character.toChars(0x1F3C6));
        // The win text is followed by a newline and three copies of the trophy character.
        assertEquals(Configuration.MULTIPLAYER_XWON + "\n" + trophy + trophy + trophy, text(end, R.id.end_txt));

        tap(end, R.id.end_home);
        MainActivity home = follow(end);
        // Back must start the main menu just as the home button does, or follow fails.
        end.onBackPressed();
        MainActivity back = follow(end);

        tap(end, R.id.end_replay);
        GameActivity replay = follow(end);
        // A replay opens a fresh game with x on turn.
        assertEquals("x", text(replay, R.id.game_toptxt));
    }

    @Test
    public void shareOffersTheChooserWithTheStoreLink() {
        // These nine moves fill the board with no line for either side.
        GameActivity game = twoPlayers(11, 12, 13, 22, 21, 31, 32, 23, 33);
        idle();
        EndActivity end = follow(game);
        assertEquals(Configuration.MULTIPLAYER_DRAW, text(end, R.id.end_txt));

        tap(end, R.id.end_share);
        // Share starts a chooser that wraps the ACTION_SEND intent, so the send intent is read
        // from EXTRA_INTENT.
        Intent chooser = shadowOf(end).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The link ends in the app's own package name.
        assertTrue(text.contains("https://play.google.com/store/apps/details?id=com.veldalia.tictactoe"));
    }
}
