package com.veldalia.tictactoe.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.veldalia.tictactoe.Configuration;
import com.veldalia.tictactoe.R;
import com.veldalia.tictactoe.Utils.ScreenOrientation;
import com.veldalia.tictactoe.Utils.Stats;
import com.veldalia.tictactoe.Utils.Typeface;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

/**
 * Shows saved easy and hard results by filling placeholders in the Configuration templates, then
 * may show an interstitial ad.
 */
public class StatsActivity extends AppCompatActivity {

    InterstitialAd mInterstitialAd;
    private String TAG = StatsActivity.class.getSimpleName();

    //called when instance of this activity is created
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats);

        ScreenOrientation.adapt(this, this); //set screen orientation

        //get views
        TextView easy = (TextView) findViewById(R.id.stats_easy);
        TextView hard = (TextView) findViewById(R.id.stats_hard);

        //set typefaces
        Typeface.setBold(this, (TextView) findViewById(R.id.stats_titletxt));
        Typeface.set(this, easy);
        Typeface.set(this, hard);

        //calculate our easy wins, draws, losses, and win - loss ratio
        String easyTxt = Configuration.STATS_EASY;
        // replaceAll treats the first argument as a regex and the second as a replacement pattern;
        // the values are plain digits, so no escaping is needed here.
        easyTxt = easyTxt.replaceAll("~wins", Stats.get(Stats.KEY_EASY_WINS) + "");
        easyTxt = easyTxt.replaceAll("~draws", Stats.get(Stats.KEY_EASY_DRAWS) + "");
        easyTxt = easyTxt.replaceAll("~losses", Stats.get(Stats.KEY_EASY_LOSSES) + "");
        // "~wl" is replaced after "~wins", so the template must not rely on "~wins" matching
        // inside "~wl" or the reverse; neither is a prefix of the other.
        easyTxt = easyTxt.replaceAll("~wl", Stats.getEasyWL() + "");
        easy.setText(easyTxt);

        //calculate our hard wins, draws, losses, and win - loss ratio
        String hardTxt = Configuration.STATS_HARD;
        hardTxt = hardTxt.replaceAll("~wins", Stats.get(Stats.KEY_HARD_WINS) + "");
        hardTxt = hardTxt.replaceAll("~draws", Stats.get(Stats.KEY_HARD_DRAWS) + "");
        hardTxt = hardTxt.replaceAll("~losses", Stats.get(Stats.KEY_HARD_LOSSES) + "");
        hardTxt = hardTxt.replaceAll("~wl", Stats.getHardWL() + "");
        hard.setText(hardTxt);

        //show the interstitial ad if one is loaded and shouldShowAd says so, else request a new one
        GlobalState mApplication = (GlobalState) getApplicationContext();
        // The ad shown here is the shared one held by GlobalState, not the mInterstitialAd field
        // of this activity.
        if (GlobalState.mInterstitialAd.isLoaded()) {
            if (shouldShowAd()) GlobalState.mInterstitialAd.show();
        } else {
            mApplication.requestNewInterstitial();
        }
    }

    /**
     * Reads the instance field, which nothing in this class assigns, so calling this would throw
     * NullPointerException.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    //called when the back button is pressed
    public void back(View view) {
        // Starts a new MainActivity rather than finishing this one, so this activity stays on the
        // back stack.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }

    //returns whether an ad should be shown, based on the INTERSTITIALS_PROBABILITY value
    private boolean shouldShowAd() {
        //should we show ads at all?
        if (!Configuration.SHOW_INTERSTITIALS) return false;

        //generate a random number from 0 up to INTERSTITIALS_PROBABILITY - 1
        Random r = new Random();
        // nextInt throws IllegalArgumentException unless INTERSTITIALS_PROBABILITY is at least 1;
        // with 4, the ad shows about one time in four.
        int rand = r.nextInt(Configuration.INTERSTITIALS_PROBABILITY);

        //if the random number is equal to 0, show our ad (one chance in INTERSTITIALS_PROBABILITY)
        if (rand == 0) return true;
        else return false;
    }
}
