/*
 * Drives the game screen in single- and two-player modes: marks and turn text, refused taps, the
 * hard computer's replies, stored results and end text, the field colour picker and interstitial
 * ads. Fields are numbered 11 to 33, and Screens.mark reads each back as x, o or n. Computer moves
 * and the change to the end screen run on a delay, so tests call idle before checking them. One
 * test changes Configuration's static ad settings, so restoreAdSettings runs after each test.
 */
package com.veldalia.tictactoe;

import static com.veldalia.tictactoe.Screens.field;
import static com.veldalia.tictactoe.Screens.follow;
import static com.veldalia.tictactoe.Screens.idle;
import static com.veldalia.tictactoe.Screens.launch;
import static com.veldalia.tictactoe.Screens.mark;
import static com.veldalia.tictactoe.Screens.play;
import static com.veldalia.tictactoe.Screens.tap;
import static com.veldalia.tictactoe.Screens.text;
import static com.veldalia.tictactoe.Screens.twoPlayers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.veldalia.tictactoe.Activities.DifficultyActivity;
import com.veldalia.tictactoe.Activities.EndActivity;
import com.veldalia.tictactoe.Activities.GameActivity;
import com.veldalia.tictactoe.Activities.GlobalState;
import com.veldalia.tictactoe.Activities.MainActivity;
import com.veldalia.tictactoe.Activities.StatsActivity;
import com.veldalia.tictactoe.Utils.Stats;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * The nine fields in row-then-column order; loops that need a free field take the first or
     * last one here.
     */
    private static final int[] ALL = {11, 12, 13, 21, 22, 23, 31, 32, 33};

    private DifficultyActivity difficulty() {
        MainActivity main = launch();
        tap(main, R.id.main_singleplayer);
        return follow(main);
    }

    /**
     * True only while the top text shows the single-player turn text, that is, while the user may
     * play.
     */
    private static boolean userOnTurn(GameActivity game) {
        return text(game, R.id.game_toptxt).equals(Configuration.SINGLEPLAYER_TURN);
    }

    @Test
    public void easyGameEndsWithItsCountAndEndText() {
        DifficultyActivity difficulty = difficulty();
        tap(difficulty, R.id.difficulty_easy);
        GameActivity game = follow(difficulty);

        // Twelve rounds are more than nine moves need. The loop stops once the game has started
        // another screen. Each round idles so the computer can move, then marks the first free
        // field for the user.
        for (int i = 0; i < 12 && shadowOf(game).peekNextStartedActivity() == null; i++) {
            idle();
            if (userOnTurn(game)) {
                for (int f : ALL) {
                    if (mark(game, f).equals("n")) {
                        play(game, f);
                        // A user tap on a free field shows x at once.
                        assertEquals("x", mark(game, f));
                        break;
                    }
                }
            }
        }
        EndActivity end = follow(game);

        int wins = Stats.get(Stats.KEY_EASY_WINS);
        int draws = Stats.get(Stats.KEY_EASY_DRAWS);
        int losses = Stats.get(Stats.KEY_EASY_LOSSES);
        // Exactly one easy result is stored and no hard one, so results are counted per
        // difficulty.
        assertEquals(1, wins + draws + losses);
        assertEquals(0, Stats.get(Stats.KEY_HARD_WINS) + Stats.get(Stats.KEY_HARD_DRAWS) + Stats.get(Stats.KEY_HARD_LOSSES));
        // The expected text is picked by whichever easy counter holds 1; startsWith allows more
        // text after a win.
        String expected = wins == 1 ? Configuration.SINGLEPLAYER_WON
                : draws == 1 ? Configuration.SINGLEPLAYER_DRAW : Configuration.SINGLEPLAYER_LOST;
        assertTrue(text(end, R.id.end_txt).startsWith(expected));
    }

    /**
     * Starts hard games until the user begins and the computer's first, random, reply is one of
     * replies; then x plays the rest of its moves.
     */
    private GameActivity hardGame(DifficultyActivity difficulty, int[] replies, int... xMoves) {
        // Who begins and the first reply are random, so up to 500 games are tried on the same
        // difficulty screen. For example, replies {11, 21} after x on 31 keep only games where o
        // answered at 11 or 21.
        for (int attempt = 0; attempt < 500; attempt++) {
            tap(difficulty, R.id.difficulty_hard);
            GameActivity game = follow(difficulty);
            // Games in which the computer begins are skipped.
            if (!userOnTurn(game)) continue;
            play(game, xMoves[0]);
            // Lets the computer's first reply land before marks are read.
            idle();
            for (int reply : replies) {
                if (mark(game, reply).equals("o")) {
                    for (int i = 1; i < xMoves.length; i++) {
                        play(game, xMoves[i]);
                        // Lets the computer answer each x move before the next one.
                        idle();
                    }
                    return game;
                }
            }
        }
        // Fails rather than returning a game in a position the checks were not written for.
        throw new AssertionError("the computer's first reply never fit");
    }

    @Test
    public void hardComputerBlocksAndCompletesColumns() {
        DifficultyActivity difficulty = difficulty();

        // o blocks row 3 at 32; then x on 23 and 33 threatens the 3rd column at 13
        GameActivity game = hardGame(difficulty, new int[]{11, 21}, 31, 33, 23);
        assertEquals("o", mark(game, 32));
        assertEquals("o", mark(game, 13));

        // o blocks the diagonal at 33; x's 12 then threatens column 2, but o completes column 3
        game = hardGame(difficulty, new int[]{13, 23}, 11, 22, 12);
        // o on 13, 23 and 33 holds the whole third column.
        for (int f : new int[]{13, 23, 33}) assertEquals("o", mark(game, f));
        EndActivity end = follow(game);
        assertEquals(Configuration.SINGLEPLAYER_LOST, text(end, R.id.end_txt));
        // The first hard game is still running, so this loss is the only result stored.
        assertEquals(1, Stats.get(Stats.KEY_HARD_LOSSES));
        assertEquals(0, Stats.get(Stats.KEY_EASY_LOSSES));

        // x on 22 and 31 makes o block 13; x's 32 then threatens row 3 and column 2, o blocks 12
        game = hardGame(difficulty, new int[]{21}, 22, 31, 32);
        assertEquals("o", mark(game, 12));

        // o blocks the diagonal at 22 beside its 32; x's 21 threatens column 1, but o wins at 12
        game = hardGame(difficulty, new int[]{32}, 13, 31, 21);
        assertEquals("o", mark(game, 12));
    }

    @Test
    public void twoPlayersAlternateAndEachEndOpensTheEndScreen() {
        GameActivity game = twoPlayers(11);
        // After x plays 11, the turn text names o.
        assertEquals(Configuration.MULTIPLAYER_OTURN, text(game, R.id.game_toptxt));
        play(game, 21);
        assertEquals(Configuration.MULTIPLAYER_XTURN, text(game, R.id.game_toptxt));
        assertEquals("o", mark(game, 21));
        play(game, 12);
        play(game, 22);
        play(game, 13);
        idle();
        // x completes row 1 with 11, 12 and 13; idle lets the end screen start.
        assertTrue(text(follow(game), R.id.end_txt).startsWith(Configuration.MULTIPLAYER_XWON));

        // o completes row 2 with 21, 22 and 23 on the sixth move, while x's 11, 12 and 33 form no
        // line.
        game = twoPlayers(11, 21, 12, 22, 33, 23);
        idle();
        assertTrue(text(follow(game), R.id.end_txt).startsWith(Configuration.MULTIPLAYER_OWON));

        game = twoPlayers(11, 12, 13, 22, 21, 31, 32, 23, 33);
        idle();
        assertEquals(Configuration.MULTIPLAYER_DRAW, text(follow(game), R.id.end_txt));
    }

    @Test
    public void refusedTapsShowTheirToastAndChangeNothing() {
        GameActivity game = twoPlayers(11);
        // Tapping x's own field is refused: a toast shows, the mark stays x and o keeps the turn.
        play(game, 11);
        assertEquals(Configuration.FIELD_ALREADY_OCCUPIED, ShadowToast.getTextOfLatestToast());
        assertEquals("x", mark(game, 11));
        assertEquals(Configuration.MULTIPLAYER_OTURN, text(game, R.id.game_toptxt));

        // These moves complete row 1 for x, so the game is over when 33 is tapped.
        for (int f : new int[]{21, 12, 22, 13}) play(game, f);
        play(game, 33);
        assertEquals(Configuration.GAME_OVER, ShadowToast.getTextOfLatestToast());
        assertEquals("n", mark(game, 33));

        DifficultyActivity difficulty = difficulty();
        tap(difficulty, R.id.difficulty_easy);
        game = follow(difficulty);
        // If the user begins, one move puts the computer on turn; the last free field is then
        // tapped before idle, while the computer has yet to move.
        if (userOnTurn(game)) play(game, 11);
        int free = 0;
        for (int f : ALL) if (mark(game, f).equals("n")) free = f;
        play(game, free);
        assertEquals(Configuration.SINGLEPLAYER_WAIT, ShadowToast.getTextOfLatestToast());
        assertEquals("n", mark(game, free));
        idle();
        // After idle the computer may have taken the field with o, but the refused tap never left
        // an x.
        assertNotEquals("x", mark(game, free));
    }

    private static int fieldColour(GameActivity game, int f) {
        // The field background is a ColorDrawable, whose colour is compared as an ARGB int.
        return ((ColorDrawable) field(game, f).getBackground()).getColor();
    }

    @Test
    public void fieldColourOkPaintsAllFieldsCancelChangesNothing() {
        GameActivity game = twoPlayers();
        shadowOf(game).clickMenuItem(R.id.action_settings);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Cancel leaves every field at 0xFFCD4343, the colour before any choice.
        picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        for (int f : ALL) assertEquals(0xFFCD4343, fieldColour(game, f));

        shadowOf(game).clickMenuItem(R.id.action_settings);
        picker = ShadowAlertDialog.getLatestAlertDialog();
        long now = SystemClock.uptimeMillis();
        // A touch at x 1, y 60 on the hue view moves the picker away from the starting colour, so
        // OK has a different colour to apply.
        picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 60, 0));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        int chosen = fieldColour(game, 11);
        assertNotEquals(0xFFCD4343, chosen);
        // OK paints all nine fields with the one chosen colour.
        for (int f : ALL) assertEquals(chosen, fieldColour(game, f));
    }

    @Test
    public void screensShowALoadedInterstitialOrRequestOne() {
        // At probability 1 the test expects every screen below to act on the ad: the stats screen
        // shows it, and the game screen requests a new one.
        Configuration.INTERSTITIALS_PROBABILITY = 1;
        MainActivity main = launch();
        // The application requested an ad in onCreate, and this InterstitialAd's loadAd marks it
        // loaded at once.
        assertTrue(GlobalState.mInterstitialAd.isLoaded());
        tap(main, R.id.main_stats);
        StatsActivity stats = follow(main);
        // The stats screen showed the ad, and show uses it up.
        assertFalse(GlobalState.mInterstitialAd.isLoaded());

        tap(main, R.id.main_multiplayer);
        GameActivity game = follow(main);
        // The game screen found no loaded ad and requested one, which loads at once; its banner's
        // loadAd sets the text "Ad".
        assertTrue(GlobalState.mInterstitialAd.isLoaded());
        assertEquals("Ad", text(game, R.id.adView));

        tap(main, R.id.main_stats);
        follow(main);
        assertFalse(GlobalState.mInterstitialAd.isLoaded());

        // With interstitials off, neither screen uses the ad, so it stays loaded through both.
        Configuration.SHOW_INTERSTITIALS = false;
        tap(main, R.id.main_multiplayer);
        follow(main);
        tap(main, R.id.main_stats);
        follow(main);
        assertTrue(GlobalState.mInterstitialAd.isLoaded());
        tap(main, R.id.main_multiplayer);
        follow(main);
        assertTrue(GlobalState.mInterstitialAd.isLoaded());
    }

    /** The ad settings are static and outlive a test; put back the ones that the app ships. */
    @After
    public void restoreAdSettings() {
        Configuration.SHOW_INTERSTITIALS = true;
        Configuration.INTERSTITIALS_PROBABILITY = 4;
    }
}
