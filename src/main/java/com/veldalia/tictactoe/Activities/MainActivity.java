/*
 * Shows the main menu. onCreate lays out the screen, adapts its orientation and fills the static
 * sharedPreferences with the default preferences. It then sets typefaces on the title and the
 * three buttons, and passes the preferences to Rate.onStart. Each click handler starts one screen
 * with a zoom transition. Other classes can read sharedPreferences only after a MainActivity has
 * been created.
 */
package com.veldalia.tictactoe.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldalia.tictactoe.R;
import com.veldalia.tictactoe.Utils.Rate;
import com.veldalia.tictactoe.Utils.ScreenOrientation;
import com.veldalia.tictactoe.Utils.Typeface;

/**
 * The launcher: the main menu. It sets the preferences that Stats reads, and counts the launch for
 * the rate prompt.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Static, so it holds the preferences of the most recently created instance and stays null
     * until onCreate has run once.
     */
    public static SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ScreenOrientation.adapt(this, this);

        // Assigned before Rate.onStart, which receives it at the end of onCreate.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        //set typefaces
        Typeface.setBold(this, (TextView) findViewById(R.id.main_titletxt));
        Typeface.set(this, (Button) findViewById(R.id.main_singleplayer));
        Typeface.set(this, (Button) findViewById(R.id.main_multiplayer));
        Typeface.set(this, (Button) findViewById(R.id.main_stats));

        Rate.onStart(this, sharedPreferences);
    }

    //returns the character of a unicode code point, also one outside the BMP
    public static String getEmojiByUnicode(int unicode) {
        // Character.toChars gives two chars for a code point above 0xFFFF and one otherwise, so
        // the String has length 2 or 1.
        return new String(Character.toChars(unicode));
    }

    public void singleplayer(View view) {
        startActivity(new Intent(this, DifficultyActivity.class));
        // Called right after startActivity so the zoom animations apply to this screen change.
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }

    public void multiplayer(View view) {
        // The flag is static and outlives this screen, so it is cleared before the game screen
        // starts; the singleplayer handler leaves it as it is.
        GameActivity.singleplayer = false;
        startActivity(new Intent(this, GameActivity.class));
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }

    public void stats(View view) {
        startActivity(new Intent(this, StatsActivity.class));
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }
}
