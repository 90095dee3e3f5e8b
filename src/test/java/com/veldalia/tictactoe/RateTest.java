/*
 * Checks the rate prompt that launches of MainActivity drive: no dialog on the first three
 * launches, then a dialog on the fourth. The positive button opens the store page, and no dialog
 * follows in eight more launches. Neutral and cancel restart the count. After negative, nothing
 * opens and eight launches pass with no dialog. The launch count carries over between launches
 * within a test.
 */
package com.veldalia.tictactoe;

import static com.veldalia.tictactoe.Screens.idle;
import static com.veldalia.tictactoe.Screens.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.veldalia.tictactoe.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RateTest {

    /**
     * The last launched menu, whose started activities are inspected after a button press.
     */
    private MainActivity main;

    /** Launches the app once and returns the rate dialog that this launch showed, if any. */
    private AlertDialog launchAndGetDialog() {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        main = launch();
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        // Comparing with the dialog from before the launch tells a new dialog apart from an older
        // one that is still reported as latest.
        return latest == before ? null : latest;
    }

    /** Three launches without the dialog, then the 4th shows it. */
    private AlertDialog fourthLaunch() {
        for (int i = 0; i < 3; i++) assertNull(launchAndGetDialog());
        AlertDialog dialog = launchAndGetDialog();
        assertNotNull(dialog);
        return dialog;
    }

    @Test
    public void fourthLaunchAsksAndOkOpensStorePageAndNeverAsksAgain() {
        AlertDialog dialog = fourthLaunch();
        assertEquals(Configuration.RATE_TITLE, shadowOf(dialog).getTitle().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store URI is built from the app's package name.
        assertEquals("market://details?id=com.veldalia.tictactoe", store.getDataString());

        // Eight more launches, twice the four that first showed the dialog, all without one.
        for (int i = 0; i < 8; i++) assertNull(launchAndGetDialog());
    }

    @Test
    public void notNowAndCancelRestartTheCountAndNeverStopsIt() {
        // Each dismissal is followed by another fourthLaunch, which asserts three launches with no
        // dialog and then one with it, so the count has restarted.
        fourthLaunch().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        fourthLaunch().cancel();
        idle();
        fourthLaunch().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The negative button starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        for (int i = 0; i < 8; i++) assertNull(launchAndGetDialog());
    }
}
