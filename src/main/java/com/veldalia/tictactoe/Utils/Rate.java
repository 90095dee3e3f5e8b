/*
 * Decides on each call whether to ask the user to rate the app, keeping its state in the given
 * SharedPreferences as a launch counter and a flag that ends prompting. Each call to onStart
 * raises the counter by one until it equals timesToBeLaunched, and then the dialog is shown
 * instead. Rating or declining sets the flag, while choosing later or cancelling resets the
 * counter to 0, so the cycle starts over.
 */
package com.veldalia.tictactoe.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.veldalia.tictactoe.Configuration;

public class Rate {

    private static final String KEY_DONTSHOW = "dontshowagain";
    private static final String KEY_TIMESLAUNCHED = "timeslaunched";

    /**
     * Compared with ==, so with 3 the first three calls raise the count 0, 1, 2, 3 and the fourth
     * call shows the dialog.
     */
    private static int timesToBeLaunched = 3; //set the minimum amount of launches to have this appear.

    /////////////////// SHOWING THE DIALOG

    public static void onStart(final Context context, final SharedPreferences sharedPreferences) {
        // Once the flag is true, the method does nothing at all, not even counting.
        boolean dontShow = sharedPreferences.getBoolean(KEY_DONTSHOW, false);
        if (!dontShow) {
            int timesLaunched = sharedPreferences.getInt(KEY_TIMESLAUNCHED, 0);
            if (timesLaunched == timesToBeLaunched) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(Configuration.RATE_TITLE);
                builder.setMessage(Configuration.RATE_MESSAGE);

                builder.setPositiveButton(Configuration.RATE_YES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int itemIndex) {
                        IntentUtils.rate(context);

                        //save a boolean so we don't show the alert again
                        sharedPreferences.edit().putBoolean(KEY_DONTSHOW, true).apply();
                    }
                });

                builder.setNeutralButton(Configuration.RATE_LATER, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Resetting to 0 means three more counting calls pass before the dialog
                        // appears again.
                        sharedPreferences.edit().putInt(KEY_TIMESLAUNCHED, 0).apply();
                    }
                });

                builder.setNegativeButton(Configuration.RATE_NO, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //save a boolean so we don't show the alert again
                        sharedPreferences.edit().putBoolean(KEY_DONTSHOW, true).apply();
                    }
                });

                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        sharedPreferences.edit().putInt(KEY_TIMESLAUNCHED, 0).apply();
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            } else {
                // The count is raised only on calls that don't show the dialog; when it is shown,
                // the count stays at the threshold until a button or cancel changes the stored
                // values.
                sharedPreferences.edit().putInt(KEY_TIMESLAUNCHED, (timesLaunched + 1)).apply();
            }
        }
    }
}
