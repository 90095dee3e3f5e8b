/*
 * Shows the result text of a finished game and offers buttons to go home, replay or share. The
 * result and the game mode arrive through static fields. On replay, the stored mode is copied back
 * into GameActivity. The back button opens the main screen rather than returning to the game.
 */
package com.veldalia.tictactoe.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.veldalia.tictactoe.Configuration;
import com.veldalia.tictactoe.R;
import com.veldalia.tictactoe.Utils.IntentUtils;
import com.veldalia.tictactoe.Utils.ScreenOrientation;
import com.veldalia.tictactoe.Utils.Typeface;

public class EndActivity extends AppCompatActivity {

    /**
     * Copied into GameActivity.singleplayer on replay so the next game keeps the same mode.
     */
    public static boolean singleplayer;
    /**
     * Result text shown on screen. It is compared by content against the draw and loss constants,
     * and trophies are appended to it in place.
     */
    public static String text = "null";
    /**
     * Unicode code point appended three times to winning texts.
     */
    private static int emoji = 0x1F3C6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end);
        ScreenOrientation.adapt(this, this);

        // Any text other than a draw or a singleplayer loss counts as a win and gets three trophy
        // emoji appended. A re-created activity (saved state given) already shows them.
        if (savedInstanceState == null && !text.equals(Configuration.MULTIPLAYER_DRAW) && !text.equals(Configuration.SINGLEPLAYER_DRAW) && !text.equals(Configuration.SINGLEPLAYER_LOST)) {
            // If a player won
            text += "\n";
            text += MainActivity.getEmojiByUnicode(emoji);
            text += MainActivity.getEmojiByUnicode(emoji);
            text += MainActivity.getEmojiByUnicode(emoji);
        }
        // The text is set after any appending, so a winning result shows its message followed by a
        // newline and three trophies.
        TextView txtView = (TextView) findViewById(R.id.end_txt);
        txtView.setText(text);
        Typeface.setBold(this, txtView);
    }

    public void home(View view) {
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }

    public void replay(View view) {
        // Only the mode is restored here. GameActivity.difficultyEasy keeps whatever value the
        // last game left in it.
        GameActivity.singleplayer = EndActivity.singleplayer;
        startActivity(new Intent(this, GameActivity.class));
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }

    public void share(View view) {
        IntentUtils.share(this);
    }

    @Override
    public void onBackPressed() {
        // A new MainActivity is started instead of finishing, so back never returns to the
        // finished game screen.
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }
}
