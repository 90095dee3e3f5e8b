// Stand-in for Google's Mobile Ads SDK (an ad service, not rebuilt here): contacts nothing;
// loadAd makes an ad ready at once and show uses it up.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        // Displays nothing here, unlike the SDK, which opens a full-screen ad.
        loaded = false;
    }
}
