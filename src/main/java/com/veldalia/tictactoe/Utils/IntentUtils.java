package com.veldalia.tictactoe.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtils {

    //opens this app's page in the store
    public static void rate(Context context) {
        // A market: URI needs an installed app that handles it; without one, startActivity throws
        // ActivityNotFoundException.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    //offers the share chooser with an invitation and the store link
    public static void share(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The link is built from the running package name, so it follows the build's application
        // id.
        intent.putExtra(Intent.EXTRA_TEXT, "Play Tic Tac Toe with me! https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, "Share"));
    }
}
