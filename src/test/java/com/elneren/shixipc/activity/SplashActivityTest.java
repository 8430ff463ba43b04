/*
 * Tests of SplashActivity started through the package's launch intent. They cover AP mode set from
 * the connected WiFi SSID, the version text, a skip that opens NUIMainActivity once, and the ad
 * loader chosen by type and stored launch count. StartTest.waitForNext waits up to the given
 * milliseconds for an intent started by the splash's background worker, and StartTest.logged
 * checks the captured log. The static SystemValue fields the splash sets are reset after each
 * test.
 */
package com.elneren.shixipc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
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
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences(ContentCommon.SHIXLOGUSERPWD, Context.MODE_PRIVATE);

    @After
    public void resetSystemValue() {
        SystemValue.isApMode = false;
        SystemValue.isFirstRestart = 0;
    }

    private Activity launch() {
        // This builds the same intent the launcher sends, so the splash is reached as the app's
        // entry activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    @Test
    public void showsVersionSetsApModeByWifiNameAndSkipOpensMainAtOnce() {
        // Each pair holds an SSID and the isApMode value it must produce; "HomeNet" and "My-SH365"
        // must leave AP mode off.
        String[][] names = {
                {"CAM-DGO-0001", "true"}, {"xxEEEyy", "true"}, {"DBG1", "true"}, {"my DGK", "true"}, {"DGB", "true"},
                {"ToolCam_1", "true"}, {"Cooleer_2", "true"}, {"SH365-9", "true"}, {"SHCAM7", "true"}, {"CyCam", "true"},
                {"365CAM0000001", "true"}, {"HomeNet", "false"}, {"My-SH365", "false"}};
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        Activity splash = null;
        for (String[] name : names) {
            // Resetting before each launch keeps a true left from the row before from hiding a
            // miss.
            SystemValue.isApMode = false;
            // A new WifiInfo per row makes the splash read this row's SSID when it starts.
            WifiInfo info = ShadowWifiInfo.newInstance();
            shadowOf(info).setSSID(name[0]);
            shadowOf(wifi).setConnectionInfo(info);
            splash = launch();
            assertEquals(name[0], Boolean.parseBoolean(name[1]), SystemValue.isApMode);
        }

        // splash is the last activity launched in the loop; its version text is checked once.
        assertEquals("V: 8.8.20231221", ((TextView) splash.findViewById(R.id.tv12)).getText().toString());
        splash.findViewById(R.id.tvNextMain).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NUIMainActivity.class.getName(), next.getComponent().getClassName());
        // Skipping finishes the splash and sets isFirstRestart to 1.
        assertTrue(splash.isFinishing());
        assertEquals(1, SystemValue.isFirstRestart);
    }

    @Test
    public void skipBeforeTheWorkerPostsOpensMainOnlyOnce() throws Exception {
        Activity splash = launch();
        splash.findViewById(R.id.tvNextMain).performClick();
        assertEquals(NUIMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // No second intent within 3000 ms: the worker's later post must not open the main screen
        // again once the skip has.
        assertEquals(null, StartTest.waitForNext(splash, 3000));
    }

    @Test
    public void adsOnPickSplashLoaderByTypeAndCountAndNoAdOpensMain() throws Exception {
        // Ads and splash ads are both on for every row in the table.
        prefs.edit().putInt("APP_isOpenAd", 1).putBoolean("APP_adSplash", true).commit();
        // type, launch count stored by earlier launches, loader: CSJ (initAD), KS or GDT
        Object[][] table = {
                {0, 1, "CSJ"}, {1, 0, "KS"}, {2, 0, "GDT"}, {3, 1, "CSJ"}, {3, 2, "KS"}, {4, 1, "CSJ"}, {4, 2, "GDT"},
                {5, 1, "KS"}, {5, 2, "GDT"}, {6, 3, "CSJ"}, {6, 7, "KS"}, {6, 5, "GDT"}};
        // Rows with the same type differ only in count. Type 6 goes to three loaders for counts 3,
        // 7 and 5, and type 3 to two loaders for counts 1 and 2.
        for (Object[] row : table) {
            String name = "type " + row[0] + " count " + row[1];
            prefs.edit().putInt("APP_adSpType", (Integer) row[0]).putInt("APP_SplashCount", (Integer) row[1]).commit();
            ShadowLog.clear();
            Activity splash = launch();
            // No ad loads in the test, so each loader's failure path must still reach the main
            // screen within 3000 ms.
            Intent next = StartTest.waitForNext(splash, 3000);
            assertEquals(name, NUIMainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(name, splash.isFinishing());
            // The KS and GDT loaders leave their own error lines; if neither appears, the row
            // counts as the remaining loader.
            String loader = StartTest.logged("SHIX", "SHIXKS---onError") ? "KS" : StartTest.logged("SHIX", "SHIXTX---onNoAD") ? "GDT" : "CSJ";
            assertEquals(name, row[2], loader);
            // Each launch stores the count plus one.
            assertEquals(name, (Integer) row[1] + 1, prefs.getInt("APP_SplashCount", 0));
        }

        // ads on but splash ads off: no loader, the worker thread opens the main screen after its wait
        prefs.edit().putBoolean("APP_adSplash", false).commit();
        ShadowLog.clear();
        Activity splash = launch();
        // With no loader, the main screen comes only from the worker's delayed post, hence the
        // longer 5000 ms wait.
        assertEquals(NUIMainActivity.class.getName(), StartTest.waitForNext(splash, 5000).getComponent().getClassName());
        assertTrue(!StartTest.logged("SHIX", "SHIXKS---onError") && !StartTest.logged("SHIX", "SHIXTX---onNoAD"));
    }
}
