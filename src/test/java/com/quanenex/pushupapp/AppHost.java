package com.quanenex.pushupapp;

import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import com.quanenex.pushupapp.activity.MainActivity;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part, as a phone does it: it installs the manifest's Picasso provider, knows the
 * app's sounds, resolves the launcher from the manifest and opens what the app starts.
 */
public final class AppHost {
    private AppHost() {
    }

    /** Launches the app from its launcher and returns the home screen that it opens. */
    public static MainActivity start() {
        Context context = RuntimeEnvironment.getApplication();
        // Animations off, as in the phone's developer options: Robolectric runs each frame of a
        // running animation at once, moving its clock on, so a countdown would race to its end.
        ValueAnimator.setDurationScale(0f);
        Robolectric.setupContentProvider(PicassoProvider.class, context.getPackageName() + ".com.squareup.picasso");
        for (int sound : new int[]{R.raw.clock, R.raw.td_tick}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + sound),
                    new ShadowMediaPlayer.MediaInfo(500, 0));
        }
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = open(launcher);
        return (MainActivity) open(nextStarted(splash));
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            // The first frame attaches the views to the window.
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, while background threads work, until the activity starts another. */
    public static Intent nextStarted(Activity activity) {
        for (int i = 0; i < 1000; i++) {
            idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            sleep(10);
        }
        throw new AssertionError(activity.getClass().getSimpleName() + " started nothing");
    }

    /** Lays the whole list out, as if the screen were tall enough, and returns its row there. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the view, then opens the activity that the click started. */
    public static <T extends Activity> T clickAndOpen(Activity activity, View view) {
        view.performClick();
        return open(nextStarted(activity));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on, so that delayed work and the next frame are done. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
