/*
 * Runs one tic-tac-toe match on a 3x3 board, either the user against a computer player or two
 * players sharing the device, and then opens EndActivity with the result. The board lives in
 * fieldValues as "n", "x" or "o" strings indexed by two-digit field codes (row digit, then column
 * digit). A tap reaches fieldClicked, which turns the tapped view into a code and passes it to go.
 * go marks the field, draws it through setCross or setCircle, checks won and draw, and otherwise
 * calls changeTurn; in single-player mode changeTurn calls doMove, whose "o" loops back into go.
 * The static singleplayer and difficultyEasy flags are read throughout, while turn, gameOver and
 * the board are shared state that all these methods read and change.
 */
package com.veldalia.tictactoe.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldalia.tictactoe.Configuration;
import com.veldalia.tictactoe.R;
import com.veldalia.tictactoe.Utils.ScreenOrientation;
import com.veldalia.tictactoe.Utils.Stats;
import com.veldalia.tictactoe.Utils.Typeface;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Activity holding a single match. fieldClicked receives the tapped field view, and the options
 * menu offers a color picker for the field backgrounds.
 */
public class GameActivity extends AppCompatActivity {

    /**
     * Read by startGame, changeTurn, go, setCircle and fieldClicked; when true the user is always
     * "x" and doMove plays "o" in reply.
     */
    public static boolean singleplayer;
    /**
     * Picks doMove's strategy: true takes random free fields, while false also blocks and
     * completes lines. It also selects which Stats keys a single-player result is added under.
     */
    public static boolean difficultyEasy = true;


    /**
     * Board state indexed directly by field code. startGame fills it with 34 "n" entries so that
     * codes 11 to 33 are valid list indices. Indices outside the nine codes are never read as
     * fields.
     */
    private List<String> fieldValues;
    /**
     * The nine valid field codes; for example 23 is row 2, column 3. doMove draws random moves
     * from it and draw scans it.
     */
    private int[] allFields = {11, 12, 13, 21, 22, 23, 31, 32, 33};
    /**
     * Whose mark is placed next. It starts at "x" and only changeTurn flips it.
     */
    private String turn = "x";
    private TextView topTxt;
    /**
     * Set as soon as a win or draw is found; from then on fieldClicked refuses taps with a toast.
     */
    private boolean gameOver = false;

    /**
     * Current background color of the fields. It seeds the color dialog and is replaced when the
     * user confirms a new color.
     */
    int color = 0xFFCD4343;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Set content view
        setContentView(R.layout.activity_game);

        //Adapt to screen orientation
        ScreenOrientation.adapt(this, this);

        // Must be looked up before startGame runs, because startGame writes the first turn message
        // into it.
        topTxt = (TextView) findViewById(R.id.game_toptxt);

        //Override default font
        Typeface.setBold(this, topTxt);
        Typeface.setBold(this, (TextView) findViewById(R.id.game_centertxt));

        //Start the game
        startGame();

        //Init Banner Ad
        if (Configuration.SHOW_BANNERADS) {
            // Banner loading runs only when the configuration flag is on; otherwise the view gets
            // no ad request.
            AdView mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
        }

        //Init Interstitial Ad
        GlobalState mApplication = (GlobalState) getApplicationContext();

        // Shows a ready interstitial every time a game screen is created, unless interstitials are
        // switched off. Otherwise it asks for one to be loaded, so it is ready for the next game.
        if (GlobalState.mInterstitialAd.isLoaded()) {
            if (Configuration.SHOW_INTERSTITIALS) GlobalState.mInterstitialAd.show();
        } else {
            mApplication.requestNewInterstitial();
        }

    }

    /**
     * Resets the board and decides who moves first. In single-player mode a coin flip may hand the
     * first move straight to the computer.
     */
    private void startGame() {
        fieldValues = new ArrayList<>();
        // Runs for i = 0 through 33, giving 34 entries, so that get(33) is valid.
        for (int i = 0; i <= 33; i++) {
            fieldValues.add("n");
        }


        if (singleplayer) {
            boolean userStarts;
            Random random = new Random();

            // nextInt(2) returns 0 or 1, so each side starts about half the time.
            if (random.nextInt(2) == 0) {
                userStarts = true;
            } else {
                userStarts = false;
            }

            if (userStarts) topTxt.setText(Configuration.SINGLEPLAYER_TURN);
            else {
                // The computer starts: changeTurn flips "x" to "o" and, because singleplayer is
                // true, calls doMove at once.
                changeTurn();
            }
        } else {
            // In two-player mode "x" always moves first.
            topTxt.setText("x");
        }
    }

    /**
     * Chooses the computer's field, writes "o" into fieldValues and passes the field to go. It is
     * only reached through changeTurn at the start or while play continues, so at least one field
     * is free and the retry loops can end.
     */
    private void doMove() { //"o"
        int move;

        if (difficultyEasy) {

            //get random move
            move = allFields[new Random().nextInt(allFields.length)];

            //(make sure this field is free)
            while (!fieldIsFree(move)) {
                // Redraws until an empty field turns up. Each try picks uniformly among all nine
                // codes, so a fuller board usually needs more tries.
                move = allFields[new Random().nextInt(allFields.length)];
            }

            // The mark is written here rather than in go, because go's computer branch only draws
            // the circle before reading the board in won and draw.
            fieldValues.set(move, "o");
            go(move);
        } else {

            //get random move
            move = allFields[new Random().nextInt(allFields.length)];

            //(make sure this field is free)
            while (!fieldIsFree(move)) {
                // This random free field is the fallback, kept when none of the line checks below
                // match.
                move = allFields[new Random().nextInt(allFields.length)];
            }

            //fields
            String f11 = fieldValues.get(11);
            // These copies are read by every check below. They stay accurate because the board is
            // not changed until the final set.
            String f12 = fieldValues.get(12);
            String f13 = fieldValues.get(13);
            String f21 = fieldValues.get(21);
            String f22 = fieldValues.get(22);
            String f23 = fieldValues.get(23);
            String f31 = fieldValues.get(31);
            String f32 = fieldValues.get(32);
            String f33 = fieldValues.get(33);

            //prevent 1st row
            if (f11.equals(f12) && f12.equals("x") && fieldIsFree(13)) {
                // Each check has the form "two cells of one line hold the same mark and the third
                // cell is free", and it sets move to that third cell. The checks are not
                // exclusive: each match overwrites move, so the last matching check decides.
                // Example: with "x" on 11 and 12 and 13 empty, move becomes 13 here unless a later
                // check also matches.
                move = 13;
            }
            // f12 equal to f13 and f12 equal to "x" means both cells hold "x". The other checks
            // use the same pattern on whichever two cells they compare.
            if (f12.equals(f13) && f12.equals("x") && fieldIsFree(11)) {
                move = 11;
            }
            if (f11.equals(f13) && f11.equals("x") && fieldIsFree(12)) {
                move = 12;
            }

            //prevent 2nd row
            if (f21.equals(f22) && f21.equals("x") && fieldIsFree(23)) {
                move = 23;
            }
            if (f21.equals(f23) && f23.equals("x") && fieldIsFree(22)) {
                move = 22;
            }
            if (f22.equals(f23) && f23.equals("x") && fieldIsFree(21)) {
                move = 21;
            }

            //prevent 3rd row
            if (f31.equals(f32) && f31.equals("x") && fieldIsFree(33)) {
                move = 33;
            }
            if (f31.equals(f33) && f33.equals("x") && fieldIsFree(32)) {
                move = 32;
            }
            if (f32.equals(f33) && f33.equals("x") && fieldIsFree(31)) {
                move = 31;
            }

            //prevent 1st column
            if (f11.equals(f21) && f21.equals("x") && fieldIsFree(31)) {
                move = 31;
            }
            if (f11.equals(f31) && f11.equals("x") && fieldIsFree(21)) {
                move = 21;
            }
            if (f21.equals(f31) && f21.equals("x") && fieldIsFree(11)) {
                move = 11;
            }

            //prevent 2nd column
            if (f12.equals(f22) && f22.equals("x") && fieldIsFree(32)) {
                move = 32;
            }
            if (f12.equals(f32) && f32.equals("x") && fieldIsFree(22)) {
                move = 22;
            }
            if (f22.equals(f32) && f32.equals("x") && fieldIsFree(12)) {
                move = 12;
            }

            //prevent 3rd column
            if (f13.equals(f23) && f23.equals("x") && fieldIsFree(33)) {
                move = 33;
            }
            if (f13.equals(f33) && f33.equals("x") && fieldIsFree(23)) {
                move = 23;
            }
            if (f23.equals(f33) && f33.equals("x") && fieldIsFree(13)) {
                move = 13;
            }

            //prevent diagonal 1 to 9
            if (f11.equals(f22) && f22.equals("x") && fieldIsFree(33)) {
                // The diagonal codes are 11, 22, 33 (top-left to bottom-right) and 13, 22, 31 for
                // the other diagonal.
                move = 33;
            }
            if (f22.equals(f33) && f33.equals("x") && fieldIsFree(11)) {
                move = 11;
            }
            if (f11.equals(f33) && f33.equals("x") && fieldIsFree(22)) {
                move = 22;
            }

            //prevent other diagonal
            if (f13.equals(f22) && f22.equals("x") && fieldIsFree(31)) {
                move = 31;
            }
            if (f22.equals(f31) && f31.equals("x") && fieldIsFree(13)) {
                move = 13;
            }
            if (f13.equals(f31) && f31.equals("x") && fieldIsFree(22)) {
                move = 22;
            }

//------------------------------------------------------------------ WINNING MOVES

            if (f11.equals(f12) && f12.equals("o") && fieldIsFree(13)) {
                // The winning checks run after all blocking checks, so completing an "o" line
                // overrides any block. Example: with "x" on 31 and 32 (33 free) and "o" on 11 and
                // 12 (13 free), the blocking check first sets move to 33. This check then sets it
                // to 13, and the computer wins instead.
                move = 13;
            }
            if (f12.equals(f13) && f12.equals("o") && fieldIsFree(11)) {
                move = 11;
            }
            if (f11.equals(f13) && f11.equals("o") && fieldIsFree(12)) {
                move = 12;
            }

            //win 2nd row
            if (f21.equals(f22) && f21.equals("o") && fieldIsFree(23)) {
                move = 23;
            }
            if (f21.equals(f23) && f23.equals("o") && fieldIsFree(22)) {
                move = 22;
            }
            if (f22.equals(f23) && f23.equals("o") && fieldIsFree(21)) {
                move = 21;
            }

            //win 3rd row
            if (f31.equals(f32) && f31.equals("o") && fieldIsFree(33)) {
                move = 33;
            }
            if (f31.equals(f33) && f33.equals("o") && fieldIsFree(32)) {
                move = 32;
            }
            if (f32.equals(f33) && f33.equals("o") && fieldIsFree(31)) {
                move = 31;
            }

            //win 1st column
            if (f11.equals(f21) && f11.equals("o") && fieldIsFree(31)) {
                move = 31;
            }
            if (f11.equals(f31) && f11.equals("o") && fieldIsFree(21)) {
                move = 21;
            }
            if (f21.equals(f31) && f21.equals("o") && fieldIsFree(11)) {
                move = 11;
            }

            //win 2nd column
            if (f12.equals(f22) && f22.equals("o") && fieldIsFree(32)) {
                move = 32;
            }
            if (f12.equals(f32) && f32.equals("o") && fieldIsFree(22)) {
                move = 22;
            }
            if (f22.equals(f32) && f32.equals("o") && fieldIsFree(12)) {
                move = 12;
            }

            //win 3rd column
            if (f13.equals(f23) && f23.equals("o") && fieldIsFree(33)) {
                move = 33;
            }
            if (f13.equals(f33) && f33.equals("o") && fieldIsFree(23)) {
                move = 23;
            }
            if (f23.equals(f33) && f33.equals("o") && fieldIsFree(13)) {
                move = 13;
            }

            //win diagonal 1 to 9
            if (f11.equals(f22) && f22.equals("o") && fieldIsFree(33)) {
                move = 33;
            }
            if (f22.equals(f33) && f33.equals("o") && fieldIsFree(11)) {
                move = 11;
            }
            if (f11.equals(f33) && f33.equals("o") && fieldIsFree(22)) {
                move = 22;
            }

            //win other diagonal
            if (f13.equals(f22) && f22.equals("o") && fieldIsFree(31)) {
                move = 31;
            }
            if (f22.equals(f31) && f31.equals("o") && fieldIsFree(13)) {
                move = 13;
            }
            if (f13.equals(f31) && f31.equals("o") && fieldIsFree(22)) {
                move = 22;
            }

            // Whatever move holds here is free: the fallback passed the retry loop, and every
            // check tests fieldIsFree before assigning.
            fieldValues.set(move, "o");
            go(move);
        }
    }

    /**
     * Returns true when any of the eight lines (three rows, three columns, two diagonals) holds
     * three equal marks other than "n". It does not say which mark won; callers take the winner
     * from turn, since only the mark just placed can complete a new line.
     */
    private boolean won() {
        //fields
        String f11 = fieldValues.get(11);
        String f12 = fieldValues.get(12);
        String f13 = fieldValues.get(13);
        String f21 = fieldValues.get(21);
        String f22 = fieldValues.get(22);
        String f23 = fieldValues.get(23);
        String f31 = fieldValues.get(31);
        String f32 = fieldValues.get(32);
        String f33 = fieldValues.get(33);

        //check all win conditions
        return (
                f11.equals(f12) && f12.equals(f13) && !f12.equals("n") ||
                        f21.equals(f22) && f22.equals(f23) && !f22.equals("n") ||
                        f31.equals(f32) && f32.equals(f33) && !f32.equals("n") ||
                        f11.equals(f21) && f21.equals(f31) && !f21.equals("n") ||
                        f12.equals(f22) && f22.equals(f32) && !f22.equals("n") ||
                        f13.equals(f23) && f23.equals(f33) && !f23.equals("n") ||
                        f11.equals(f22) && f22.equals(f33) && !f22.equals("n") ||
                        f13.equals(f22) && f22.equals(f31) && !f22.equals("n"));
    }


    /**
     * True when none of the nine fields is "n". go calls it only after won returned false, so a
     * full board that contains a line counts as a win, not a draw.
     */
    private boolean draw() {
        for (int field : allFields) {
            if (fieldValues.get(field).equals("n")) return false;
        }
        return true;
    }

    /**
     * Empty fields hold "n"; any other value counts as taken.
     */
    private boolean fieldIsFree(int field) {
        if (fieldValues.get(field).equals("n")) return true;
        else return false;
    }

    /**
     * Flips turn and shows the new turn text with a fade-in. In single-player mode the flip to "o"
     * also calls doMove immediately. The flip back to "x" comes from setCircle's delayed callback,
     * so the user's turn message appears only once the circle does.
     */
    private void changeTurn() {
        if (turn.equals("x")) {
            turn = "o";
            if (singleplayer) {
                //"Wait for opponent"...
                topTxt.setText(Configuration.SINGLEPLAYER_WAIT);
                topTxt.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadein));

                //Do computer move
                doMove();

            } else {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.fadein);
                topTxt.setText(Configuration.MULTIPLAYER_OTURN);
                topTxt.startAnimation(anim);
            }
        } else {
            turn = "x";
            if (singleplayer) {
                //User's Turn
                topTxt.setText(Configuration.SINGLEPLAYER_TURN);
                topTxt.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadein));
            } else {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.fadein);
                topTxt.setText(Configuration.MULTIPLAYER_XTURN);
                topTxt.startAnimation(anim);
            }
        }
    }

    /**
     * Handles one placed mark for the side named by turn: it records the mark, draws it, checks
     * for a win or draw, and then either ends the game or passes play on through changeTurn.
     * Because && binds tighter than ||, the guard reads fieldIsFree(field) or (singleplayer and
     * the computer's turn). The second part is needed because doMove has already written "o" into
     * the field, which would otherwise fail the free test.
     */
    public void go(int field) {
        //Check if field is free
        if (fieldIsFree(field) || singleplayer && !turn.equals("x")) {

            //Singleplayer mode
            if (singleplayer) {
                if (turn.equals("x")) { //TURN PLAYER
                    //Set field value X
                    fieldValues.set(field, "x");

                    //Draw cross on field
                    setCross(field);

                    //Check if they have won
                    if (won()) {

                        // Set before the delayed switch to EndActivity, so fieldClicked refuses
                        // taps during the 800 ms gap.
                        gameOver = true;

                        //Update stats
                        if (difficultyEasy) Stats.add(Stats.KEY_EASY_WINS);
                        else Stats.add(Stats.KEY_HARD_WINS);

                        //Set EndActivity To singleplayer mode
                        EndActivity.singleplayer = true;

                        //Set EndActivity Text
                        EndActivity.text = Configuration.SINGLEPLAYER_WON;

                        //Top text
                        topTxt.setText(Configuration.GAME_OVER);

                        //Top text
                        topTxt.setText(Configuration.GAME_OVER);

                        //Wait a bit and then jump to the end activity
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Runs 800 ms after the winning move, which leaves time for the
                                // cross's fade-in before the end screen opens.
                                startActivity(new Intent(GameActivity.this, EndActivity.class));
                                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                            }
                        }, 800);
                    } else if (draw()) {
                        // The user's move filled the board without a line, so the computer gets no
                        // turn.
                        gameOver = true;

                        //Update stats
                        if (difficultyEasy) Stats.add(Stats.KEY_EASY_DRAWS);
                        else Stats.add(Stats.KEY_HARD_DRAWS);

                        //Set EndActivity To singleplayer mode
                        EndActivity.singleplayer = true;

                        //Set EndActivity Text
                        EndActivity.text = Configuration.SINGLEPLAYER_DRAW;

                        //Top text
                        topTxt.setText(Configuration.GAME_OVER);

                        //Wait a bit and then jump to the end activity
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(GameActivity.this, EndActivity.class));
                                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                            }
                        }, 800);
                    } else {
                        // Neither a win nor a draw: in single-player mode this flips turn to "o"
                        // and runs doMove, which re-enters go before this call returns.
                        changeTurn();
                    }
                } else {   //computer move

                    //Set Circle on Field
                    setCircle(field);

                    //Check if they have won
                    if (won()) {

                        // The field already holds "o" from doMove, so won is checked at once, even
                        // though setCircle shows the circle only after 1200 ms.
                        gameOver = true;

                        //Update stats
                        if (difficultyEasy) Stats.add(Stats.KEY_EASY_LOSSES);
                        else Stats.add(Stats.KEY_HARD_LOSSES);

                        //Set EndActivity To singleplayer mode
                        EndActivity.singleplayer = true;

                        //Set EndActivity Text
                        EndActivity.text = Configuration.SINGLEPLAYER_LOST;

                        //Top text
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Posted after setCircle's own 1200 ms callback, so it runs after
                                // that callback's changeTurn has shown the user's turn message.
                                // This leaves the game-over text on screen.
                                topTxt.setText(Configuration.GAME_OVER);
                            }
                        }, 1200);


                        //Wait a bit and then jump to the end activity
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The 2000 ms delay leaves a pause after the circle appears at
                                // 1200 ms before the end screen opens.
                                startActivity(new Intent(GameActivity.this, EndActivity.class));
                                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                            }
                        }, 2000);
                    } else if (draw()) {

                        // The computer's move filled the board. As with a loss, the text change
                        // waits for the delayed circle.
                        gameOver = true;

                        //Update stats
                        if (difficultyEasy) Stats.add(Stats.KEY_EASY_DRAWS);
                        else Stats.add(Stats.KEY_HARD_DRAWS);

                        //Set EndActivity singleplayer mode
                        EndActivity.singleplayer = true;

                        //Set EndActivity Text
                        EndActivity.text = Configuration.SINGLEPLAYER_DRAW;

                        //Top text
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                topTxt.setText(Configuration.GAME_OVER);
                            }
                        }, 1200);

                        //Wait a bit and the jump to the end activity
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(GameActivity.this, EndActivity.class));
                                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                            }
                        }, 2000);
                    }
                }

            } else { ///////////////////////////////////////////////////////////////////////MULTIPLAYER
                // In two-player mode both marks are written in go, because no doMove runs to fill
                // the field first.
                if (turn.equals("x")) { //TURN PLAYER
                    //Set field value X
                    fieldValues.set(field, "x");

                    //Draw cross on field
                    setCross(field);

                    //Check if they have won
                    if (won()) {
                        gameOver = true;

                        //Set EndActivity To multiplayer mode
                        EndActivity.singleplayer = false;

                        //Set EndActivity Text
                        EndActivity.text = Configuration.MULTIPLAYER_XWON;

                        //Top text
                        topTxt.setText(Configuration.GAME_OVER);

                        //Wait a bit and then jump to the end activity
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(GameActivity.this, EndActivity.class));
                                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                            }
                        }, 800);
                    } else if (draw()) {
                        gameOver = true;

                        //Set EndActivity To multiplayer mode
                        EndActivity.singleplayer = false;

                        //Set EndActivity Text
                        EndActivity.text = Configuration.MULTIPLAYER_DRAW;

                        //Top text
                        topTxt.setText(Configuration.GAME_OVER);

                        //Wait a bit and then jump to the end activity
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(GameActivity.this, EndActivity.class));
                                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                            }
                        }, 800);
                    } else {
                        // Flips turn to "o" and shows the circle player's turn text; the next tap
                        // is handled by the branch below.
                        changeTurn();
                    }
                } else {   //Circle turn

                    //Set field value O
                    fieldValues.set(field, "o");

                    //Set Circle on Field
                    setCircle(field);

                    //Check if they have won
                    if (won()) {

                        gameOver = true;

                        //Set EndActivity To multiplayer mode
                        EndActivity.singleplayer = false;

                        //Set EndActivity Text
                        EndActivity.text = Configuration.MULTIPLAYER_OWON;

                        //Top text
                        topTxt.setText(Configuration.GAME_OVER);


                        //Wait a bit and then jump to the end activity
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(GameActivity.this, EndActivity.class));
                                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                            }
                        }, 800);
                    } else if (draw()) {
                        gameOver = true;

                        //Set EndActivity multiplayer mode
                        EndActivity.singleplayer = false;

                        //Set EndActivity Text
                        EndActivity.text = Configuration.MULTIPLAYER_DRAW;

                        //Top text
                        topTxt.setText(Configuration.GAME_OVER);

                        //Wait a bit and the jump to the end activity
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(GameActivity.this, EndActivity.class));
                                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                            }
                        }, 800);
                    } else {
                        // Hands the turn back to "x" for the next tap.
                        changeTurn();
                    }
                }
            }
        } else { //FIELD NOT FREE
            // Reached for a tap on a taken field. The computer's moves never land here, because
            // they pass the guard through its second condition.
            Toast.makeText(GameActivity.this, Configuration.FIELD_ALREADY_OCCUPIED, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps a field code to its view row by row, so 11 becomes game_f1, 23 becomes game_f6
     * ((2-1)*3+3) and 33 becomes game_f9. It then shows the cross with a fade-in. It only draws;
     * the caller writes the board value.
     */
    private void setCross(int field) {
        ImageView f = null;

        switch (field) {
            case 11:
                f = (ImageView) findViewById(R.id.game_f1);
                break;
            case 12:
                f = (ImageView) findViewById(R.id.game_f2);
                break;
            case 13:
                f = (ImageView) findViewById(R.id.game_f3);
                break;
            case 21:
                f = (ImageView) findViewById(R.id.game_f4);
                break;
            case 22:
                f = (ImageView) findViewById(R.id.game_f5);
                break;
            case 23:
                f = (ImageView) findViewById(R.id.game_f6);
                break;
            case 31:
                f = (ImageView) findViewById(R.id.game_f7);
                break;
            case 32:
                f = (ImageView) findViewById(R.id.game_f8);
                break;
            case 33:
                f = (ImageView) findViewById(R.id.game_f9);
                break;
        }
        f.setImageResource(R.drawable.cross);
        f.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadein));
    }

    /**
     * Uses the same code-to-view mapping as setCross. In single-player mode the circle is drawn
     * 1200 ms later, and that delayed callback also calls changeTurn, so turn stays "o" and taps
     * are refused until the circle is visible. In two-player mode the circle is drawn at once and
     * go calls changeTurn itself.
     */
    private void setCircle(int field) {
        ImageView f = null;

        switch (field) {
            case 11:
                f = (ImageView) findViewById(R.id.game_f1);
                break;
            case 12:
                f = (ImageView) findViewById(R.id.game_f2);
                break;
            case 13:
                f = (ImageView) findViewById(R.id.game_f3);
                break;
            case 21:
                f = (ImageView) findViewById(R.id.game_f4);
                break;
            case 22:
                f = (ImageView) findViewById(R.id.game_f5);
                break;
            case 23:
                f = (ImageView) findViewById(R.id.game_f6);
                break;
            case 31:
                f = (ImageView) findViewById(R.id.game_f7);
                break;
            case 32:
                f = (ImageView) findViewById(R.id.game_f8);
                break;
            case 33:
                f = (ImageView) findViewById(R.id.game_f9);
                break;
        }

        if (singleplayer) {
            // The anonymous Runnable can only capture a final local, so the chosen view is copied
            // into one.
            final ImageView finalF = f;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finalF.setImageResource(R.drawable.circle);
                    finalF.startAnimation(AnimationUtils.loadAnimation(GameActivity.this, R.anim.fadein));
                    changeTurn();
                }
            }, 1200);
        } else {
            f.setImageResource(R.drawable.circle);
            f.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadein));
        }
    }

    /**
     * Handles taps on the nine field views. It first refuses taps while the computer is moving in
     * single-player mode, then refuses taps after the game ends. Otherwise it maps the view id to
     * a field code (game_f1 to 11, game_f5 to 22, and so on) and calls go.
     */
    public void fieldClicked(View view) {
        //If you're the circle and its singlepleayer mode, dont tap
        if (turn.equals("o") && singleplayer) {
            Toast.makeText(GameActivity.this, Configuration.SINGLEPLAYER_WAIT, Toast.LENGTH_SHORT).show();
        } else if (gameOver) {
            Toast.makeText(GameActivity.this, Configuration.GAME_OVER, Toast.LENGTH_SHORT).show();
        } else {
            int toGo = 0;
            switch (view.getId()) {
                case R.id.game_f1:
                    toGo = 11;
                    break;
                case R.id.game_f2:
                    toGo = 12;
                    break;
                case R.id.game_f3:
                    toGo = 13;
                    break;
                case R.id.game_f4:
                    toGo = 21;
                    break;
                case R.id.game_f5:
                    toGo = 22;
                    break;
                case R.id.game_f6:
                    toGo = 23;
                    break;
                case R.id.game_f7:
                    toGo = 31;
                    break;
                case R.id.game_f8:
                    toGo = 32;
                    break;
                case R.id.game_f9:
                    toGo = 33;
                    break;
            }

            //Call method for field input
            go(toGo);
        }
    }

    //OPTIONS MENU

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    /**
     * Only the settings item is handled here; it opens the color picker, and every other item goes
     * to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Returning true marks the selection as consumed.
            showColorDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens a color picker that starts at the current color. Confirming stores the new color and
     * paints the backgrounds of all nine field views with it; cancelling changes nothing.
     */
    private void showColorDialog() {
        AmbilWarnaDialog colordialog = new AmbilWarnaDialog(this, color, false, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // Stored so the next dialog opens with this color. The qualified name is needed
                // because the parameter shadows the field.
                GameActivity.this.color = color;
                ImageView iv = (ImageView) findViewById(R.id.game_f1);
                iv.setBackgroundColor(color);
                iv = (ImageView) findViewById(R.id.game_f2);
                iv.setBackgroundColor(color);
                iv = (ImageView) findViewById(R.id.game_f3);
                iv.setBackgroundColor(color);
                iv = (ImageView) findViewById(R.id.game_f4);
                iv.setBackgroundColor(color);
                iv = (ImageView) findViewById(R.id.game_f5);
                iv.setBackgroundColor(color);
                iv = (ImageView) findViewById(R.id.game_f6);
                iv.setBackgroundColor(color);
                iv = (ImageView) findViewById(R.id.game_f7);
                iv.setBackgroundColor(color);
                iv = (ImageView) findViewById(R.id.game_f8);
                iv.setBackgroundColor(color);
                iv = (ImageView) findViewById(R.id.game_f9);
                iv.setBackgroundColor(color);
            }
        });
        // The dialog must be shown explicitly; building it alone displays nothing.
        colordialog.show();
    }

}
