/*
 * Robolectric start-up test: it finds the launcher activity through the package manager's launch
 * intent, builds it, and follows the first screen it starts, expecting the main activity with its
 * seven entries shown. Its static helpers are shared with other test classes; texts in particular
 * collects the visible labels of a screen or a dialog.
 */
package com.elneren.shixipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.elneren.shixipc.activity.NUIMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Starts the manifest's launcher activity and prints the screen it reaches with its texts. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Runs the main looper until the activity starts another screen, and returns that intent. */
    public static Intent waitForNext(Activity activity, long timeoutMs) throws InterruptedException {
        // The limit is wall-clock time; each round also moves the looper's simulated clock on by
        // 100 ms so delayed posts run, and sleeps 50 ms of real time so other threads can post
        // their results. Returns null when nothing was started in time.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Whether the app logged a line holding text under tag. */
    public static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // A substring match on the message of any line logged under tag.
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    public static List<String> texts(View view, List<String> out) {
        // A view that is invisible or gone is skipped with its whole subtree, so labels inside it
        // are never collected.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Buttons are TextViews too, so their labels count; texts are added in depth-first order
        // and empty ones are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void launcherOpensMainScreenWithOtherTab() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("start: " + splash.getClass().getSimpleName() + " " + texts(splash.getWindow().getDecorView(), new ArrayList<String>()));

        // Up to 10 s of wall time for the launcher to move on; it must also be finishing itself.
        Intent next = waitForNext(splash, 10000);
        assertEquals(NUIMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        Activity main = Robolectric.buildActivity(NUIMainActivity.class, next).setup().get();
        // Runs what the main screen posted during setup, so its entries show their final texts.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = texts(main.getWindow().getDecorView(), new ArrayList<String>());
        System.out.println("reached: " + main.getClass().getSimpleName() + " " + shown);
        for (int id : new int[]{R.id.llme1, R.id.llme2, R.id.llme3, R.id.llme4, R.id.llme5, R.id.rr_video, R.id.llme6}) {
            // Each entry's own text must be among the visible texts.
            assertTrue(shown.contains(((TextView) main.findViewById(id)).getText().toString()));
        }
    }
}
