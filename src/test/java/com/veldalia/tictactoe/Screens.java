package com.veldalia.tictactoe;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalia.tictactoe.Activities.GameActivity;
import com.veldalia.tictactoe.Activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Moves through the app's screens as a user does: taps, and the screens that they start. */
final class Screens {

    /**
     * Layout ids in reading order: index 0 is field 11, index 8 is field 33.
     */
    private static final int[] FIELDS = {R.id.game_f1, R.id.game_f2, R.id.game_f3, R.id.game_f4,
            R.id.game_f5, R.id.game_f6, R.id.game_f7, R.id.game_f8, R.id.game_f9};

    /** Starts the activity that the package manager resolves as the launcher. */
    static MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // Resolved from the manifest, so this fails if the launcher activity changes.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        return start(launch);
    }

    /** Opens the screen that the last tap on from started. */
    static <T extends Activity> T follow(Activity from) {
        // Takes the intent off the queue, so each started screen can be followed only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        return start(next);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // Needs an explicit intent: a chooser or store intent has no component and throws
            // here. setup runs create, start and resume.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Lets the delayed moves and screen changes of a game run. */
    static void idle() {
        // Three seconds of looper time lets the game's delayed moves and screen changes run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The view of a field numbered as the game numbers it: 11 to 33, row then column. */
    static ImageView field(Activity game, int field) {
        // Example: 23 gives (2 - 1) * 3 + 3 - 1 = 5, the sixth id, game_f6.
        return (ImageView) game.findViewById(FIELDS[(field / 10 - 1) * 3 + field % 10 - 1]);
    }

    static void play(Activity game, int field) {
        field(game, field).performClick();
    }

    /** Plays a two-player game from the main menu, x and o taking turns on the given fields. */
    static GameActivity twoPlayers(int... fields) {
        MainActivity main = launch();
        tap(main, R.id.main_multiplayer);
        GameActivity game = follow(main);
        for (int f : fields) play(game, f);
        return game;
    }

    /** "x", "o" or "n" (free), as the field shows it. */
    static String mark(Activity game, int field) {
        ImageView view = field(game, field);
        // A free field has no drawable.
        if (view.getDrawable() == null) return "n";
        // Any drawable other than the cross counts as o.
        return shadowOf(view.getDrawable()).getCreatedFromResId() == R.drawable.cross ? "x" : "o";
    }
}
