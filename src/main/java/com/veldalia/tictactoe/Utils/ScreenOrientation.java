package com.veldalia.tictactoe.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

public class ScreenOrientation {

    //sets screen orientation; phones and tablets both use portrait mode.
    public static void adapt(Activity act, Context cxt) {
        // Both branches request portrait; the tablet check is kept only so the branches can
        // differ.
        if (deviceIsTablet(cxt)) {
            //portrait mode
            act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            //portrait mode
            act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    //determines whether the client device is a phone or tablet, based on screen's size category (small, normal, large, xlarge).
    private static boolean deviceIsTablet(Context cxt) {
        // Masks out the size bits of screenLayout; large and xlarge count as a tablet.
        return (cxt.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
