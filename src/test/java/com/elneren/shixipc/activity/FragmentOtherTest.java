/*
 * Robolectric tests of the main screen's other tab. They check that each entry starts the screen
 * it should, that AP mode blocks five entries with a notice, and that ad settings in shared
 * preferences decide which banner loader runs. startMain builds NUIMainActivity and idles the main
 * looper so work posted during setup runs before any assertion, and opened reads the intent a
 * click started. SystemValue.isApMode is static and shared, so the After method turns it off again
 * for later tests.
 */
package com.elneren.shixipc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elneren.shixipc.R;
import com.elneren.shixipc.StartTest;
import com.elneren.shixipc.system.ContentCommon;
import com.elneren.shixipc.system.SystemValue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FragmentOtherTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The screen reads its ad settings from this preferences file, so values committed here before
     * startMain decide the loader it picks.
     */
    private final SharedPreferences prefs = context.getSharedPreferences(ContentCommon.SHIXLOGUSERPWD, Context.MODE_PRIVATE);

    @After
    public void resetSystemValue() {
        SystemValue.isApMode = false;
    }

    /** The main screen as the splash opens it, with the other tab shown. */
    private Activity startMain() {
        Activity main = Robolectric.buildActivity(NUIMainActivity.class, new Intent(context, NUIMainActivity.class)).setup().get();
        // Without idling, callbacks and log lines posted while the activity set up would not have
        // run yet.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String opened(Activity main, int id) {
        main.findViewById(id).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Null means the click started no activity, which the AP-mode test asserts.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void entriesOpenTheirScreens() {
        Activity main = startMain();
        // With no ad settings saved, the banner container stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.express_container1).getVisibility());
        // ids and screens are parallel arrays: clicking the i-th view must start the i-th class.
        int[] ids = {R.id.llme1, R.id.llme2, R.id.llme3, R.id.llme4, R.id.llme5, R.id.rr_video, R.id.llme6};
        Class<?>[] screens = {MeYXActivity.class, MeFragmentVideoActivity.class, MeFragmentMusicActivity.class,
                MeBookActivity.class, LeftHelepActivity.class, MeFragmentMVVideoActivity.class, FragmentFile.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The started screen is built from the real intent, so a screen that finishes itself
            // at once, for example on a missing extra, fails here.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup().get();
            assertFalse(screens[i].getSimpleName(), screen.isFinishing());
            // Only TitleActivity screens are checked for the title view matching the activity
            // title and for the back view finishing the screen.
            if (screen instanceof TitleActivity) {
                assertEquals(screen.getTitle().toString(), ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
                screen.findViewById(R.id.back).performClick();
                assertTrue(screen.isFinishing());
            }
        }
    }

    @Test
    public void apModeGuardedEntriesShowNoticeAndOpenNothing() {
        SystemValue.isApMode = true;
        Activity main = startMain();
        // Only these five entries are guarded; llme5 and llme6 must still open their screens in AP
        // mode.
        for (int id : new int[]{R.id.llme1, R.id.llme2, R.id.llme3, R.id.llme4, R.id.rr_video}) {
            // Resetting the toast shadow means each id's notice is checked on its own, not left
            // over from the id before.
            ShadowToast.reset();
            assertNull(opened(main, id));
            assertEquals(context.getString(R.string.show_ap_notify), ShadowToast.getTextOfLatestToast());
        }
        assertEquals(LeftHelepActivity.class.getName(), opened(main, R.id.llme5));
        assertEquals(FragmentFile.class.getName(), opened(main, R.id.llme6));
    }

    @Test
    public void adsOnPickBannerPathByTypeAndCountAndNoAdLeavesTabWorking() {
        // Ads are on for every row; only the type and the stored open count change.
        prefs.edit().putInt("APP_isOpenAd", 1).commit();
        // type, open count stored by earlier opens, path: CSJ (TTAdNative) or GDT (NativeExpressAD)
        Object[][] table = {{0, 2, "CSJ"}, {2, 1, "GDT"}, {1, 4, "GDT"}, {1, 5, "CSJ"}, {3, 0, "GDT"}};
        // No ad can load in the test, so the loader that ran is told apart by its own no-ad log
        // line. In rows {1, 4} and {1, 5} the same type picks a different loader by count alone.
        for (Object[] row : table) {
            String name = "type " + row[0] + " count " + row[1];
            prefs.edit().putInt("APP_adOtherType", (Integer) row[0]).putInt("APP_OtherCount", (Integer) row[1]).commit();
            // Clearing the log keeps lines from the previous row's launch from matching.
            ShadowLog.clear();
            Activity main = startMain();
            boolean csj = StartTest.logged("SHIX", "SHIX--GG  load error");
            boolean gdt = StartTest.logged("TAG", "SHIXGDT onNoAD");
            // Exactly one of the two lines must appear; both or neither gives "none" and fails the
            // row.
            assertEquals(name, row[2], csj && !gdt ? "CSJ" : gdt && !csj ? "GDT" : "none");
            // Each open stores the count plus one, so row {1, 4} leaves 5.
            assertEquals(name, (Integer) row[1] + 1, prefs.getInt("APP_OtherCount", 0));
            ViewGroup container = main.findViewById(R.id.express_container1);
            assertEquals(View.VISIBLE, container.getVisibility());
            // The container is shown but empty after the no-ad callback, and the tab still works:
            // llme4 opens MeBookActivity.
            assertEquals(0, container.getChildCount());
            assertEquals(MeBookActivity.class.getName(), opened(main, R.id.llme4));
        }
    }
}
