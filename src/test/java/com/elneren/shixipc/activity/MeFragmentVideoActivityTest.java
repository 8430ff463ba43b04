/*
 * Checks that MeFragmentVideoActivity puts one fragment in R.id.content, logs a no-ad line when no
 * ad loads, still holds one fragment after a recreate, and finishes on the back key.
 */
package com.elneren.shixipc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.elneren.shixipc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentVideoActivityTest {

    @Test
    public void showsContentWidgetOnceAlsoAfterRecreateStaysOnNoAdAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeFragmentVideoActivity.class);
        MeFragmentVideoActivity video = Robolectric.buildActivity(MeFragmentVideoActivity.class, intent).setup().get();
        // Idling runs the fragment transaction and ad callbacks posted during setup.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment content = video.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(content.isAdded());
        assertEquals(R.id.content, content.getId());

        boolean noAd = false;
        // The no-ad message may carry more text after its prefix, so every SHIX entry is checked
        // with startsWith.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SHIX")) {
            noAd |= item.msg.startsWith("SHIXGDT onNoAD");
        }
        assertTrue(noAd);
        assertFalse(video.isFinishing());

        // A fresh activity is recreated, and a count of 1 shows the restored fragment was not
        // joined by a second one.
        video = Robolectric.buildActivity(MeFragmentVideoActivity.class, intent).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, video.getSupportFragmentManager().getFragments().size());

        // onKeyDown must report the key as handled and also finish the activity.
        assertTrue(video.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(video.isFinishing());
    }
}
