package com.veldalia.tictactoe.Activities;

import android.app.Application;

import com.veldalia.tictactoe.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the interstitial ad shared by all screens; the game and statistics screens may show it
 * when loaded, else ask for a new one.
 */
public class GlobalState extends Application {

    /**
     * Set in onCreate, so it is null until the application object has been created.
     */
    public static InterstitialAd mInterstitialAd;

    @Override
    public void onCreate() {
        super.onCreate();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        // Asks for a first ad at start, so a screen opened later can find one loaded and show it.
        requestNewInterstitial();
    }

    public void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }
}
