/*
 * Lets the player choose an easy or hard singleplayer game and then opens the game screen with a
 * zoom transition. The choice reaches GameActivity through its static fields rather than through
 * Intent extras, so both handlers write those fields before calling startActivity.
 */
package com.veldalia.tictactoe.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.veldalia.tictactoe.Configuration;
import com.veldalia.tictactoe.R;
import com.veldalia.tictactoe.Utils.ScreenOrientation;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class DifficultyActivity extends AppCompatActivity {

    InterstitialAd mInterstitialAd;

    private String TAG = DifficultyActivity.class.getSimpleName();

    /**
     * True only when interstitials are enabled and a random draw from 0 to
     * INTERSTITIALS_PROBABILITY - 1 hits 0; with a value of 4 that is one chance in four.
     */
    private boolean shouldShowAd() {
        return Configuration.SHOW_INTERSTITIALS && new Random().nextInt(Configuration.INTERSTITIALS_PROBABILITY) == 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_difficulty);
        ScreenOrientation.adapt(this, this);
    }

    public void easy(View view) {
        // These flags are static, so they must be set before the new GameActivity is started.
        GameActivity.difficultyEasy = true;
        GameActivity.singleplayer = true;
        startActivity(new Intent(this, GameActivity.class));
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }

    public void hard(View view) {
        GameActivity.difficultyEasy = false;
        GameActivity.singleplayer = true;
        startActivity(new Intent(this, GameActivity.class));
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }
}
