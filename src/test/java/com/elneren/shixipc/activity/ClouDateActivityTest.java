/*
 * Robolectric tests of ClouDateActivity, the list of cloud recording dates for one camera, read
 * from an OssBucket through the app's OSS SDK. Each test writes objects into the bucket, starts
 * the screen with the cameraid and camera_name extras, and waits for rows, since they appear only
 * after the listing has been fetched and pumped through the main looper. Before each test the app
 * is pointed at the bucket by storing its endpoint in the SHIXLOGUSERPWD preferences and setting
 * the key pair on NativeCaller; after it both static keys are cleared.
 */
package com.elneren.shixipc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.elneren.shixipc.R;
import com.elneren.shixipc.StartTest;
import com.elneren.shixipc.order.OrderActivity;
import com.elneren.shixipc.system.ContentCommon;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import object.p2pipcam.nativecaller.NativeCaller;
import standin.OssBucket;

/** Cloud recording dates listed from a stand-in OSS bucket through the real OSS SDK. */
@RunWith(RobolectricTestRunner.class)
public class ClouDateActivityTest {

    private OssBucket oss;

    @Before
    public void startBucket() throws Exception {
        oss = new OssBucket();
        // the SDK signs with the key pair (an empty secret throws); the stand-in checks no signature
        NativeCaller.appKey = "test-ak";
        NativeCaller.appSecret = "test-sk";
        // commit() writes synchronously, so the endpoint is in place before the activity reads it.
        prefs().edit().putString("APP_getOsPoint", oss.endpoint()).commit();
    }

    @After
    public void stopBucket() {
        oss.stop();
        // The keys are static fields and would otherwise carry over into later tests.
        NativeCaller.appKey = "";
        NativeCaller.appSecret = "";
    }

    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(ContentCommon.SHIXLOGUSERPWD, Context.MODE_PRIVATE);
    }

    private void put(String bucket, String... keys) {
        for (String key : keys) {
            // Each object's body is just its key's bytes; only the keys matter to the listing.
            oss.put(bucket, key, key.getBytes());
        }
    }

    /** Starts the screen as the camera list does and waits until the list holds rows (or 10 s). */
    private ClouDateActivity open(String id, String name, int rows) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClouDateActivity.class);
        intent.putExtra("cameraid", id);
        intent.putExtra("camera_name", name);
        ClouDateActivity activity = Robolectric.buildActivity(ClouDateActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.piclistview);
        long end = System.currentTimeMillis() + 10000;
        // Rows are counted without footers, so with rows 0 this returns at once. Each round sleeps
        // 50 ms of real time and then runs the main looper, so results posted from other threads
        // reach the list; after 10 s whatever is there is returned.
        while (list.getCount() - list.getFooterViewsCount() < rows && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static List<String> rows(ClouDateActivity activity) {
        ListView list = activity.findViewById(R.id.piclistview);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
            // Each row is built through the adapter and its tv_cloud_date text read.
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_cloud_date)).getText().toString());
        }
        return out;
    }

    @Test
    public void listsDatesOfNormalisedIdFromChosenBucketNewestFirst() throws Exception {
        // A preference named after the id plus CLOUDKEY; with it the listing is expected under
        // DGKA-123456-ABCDEFG, the id upper-cased with the stored value, also upper-cased,
        // appended.
        prefs().edit().putString("dgka-123456-abcCLOUDKEY", "defg").commit();
        put("hdwificam", "DGKA-123456-ABCDEFG/dates/20240101", "DGKA-123456-ABCDEFG/dates/20240103",
                "DGKA-123456-ABCDEFG/dates/20240102", "DGKA-123456-ABC/dates/20231231", "DGKA-123456-ABCDEFG/snap/20240104");
        put("shixdev", "DGKA-123456-ABCDEFG/dates/20230101");
        // Only the three dates directly under that id's dates/ folder in hdwificam, newest first:
        // the shorter id, the snap/ key and the shixdev object are all left out.
        assertEquals(Arrays.asList("20240103", "20240102", "20240101"), rows(open("dgka-123456-abc", "Door", 3)));

        // With this id the screen is expected to finish itself instead of listing.
        assertTrue(open("12345678ABCDEF", "Door", 0).isFinishing());
    }

    @Test
    public void unpaidFirstRowOpensCloudLogOtherRowsOpenOrder() throws Exception {
        put("shixdev", "SHIX-654321-QWE/dates/20240105", "SHIX-654321-QWE/dates/20240106");
        ClouDateActivity activity = open("shix654321qwe", "Yard", 2);
        ListView list = activity.findViewById(R.id.piclistview);

        // Position 0 is the newest date, 20240106; the intent carries the normalised id, the
        // bucket, endpoint and keys the list was read with, and cameraoneday 2, here equal to the
        // number of listed dates.
        list.performItemClick(null, 0, 0);
        Intent log = shadowOf(activity).getNextStartedActivity();
        assertEquals(CloudLogActivity.class.getName(), log.getComponent().getClassName());
        assertEquals("SHIX-654321-QWE", log.getStringExtra("cameraid"));
        assertEquals("Yard", log.getStringExtra("camera_name"));
        assertEquals("20240106", log.getStringExtra("cloud_date"));
        assertEquals(2, log.getIntExtra("cameraoneday", 0));
        assertEquals("shixdev", log.getStringExtra("OsName"));
        assertEquals(oss.endpoint(), log.getStringExtra("OsPoint"));
        assertEquals("test-ak", log.getStringExtra("OsID"));
        assertEquals("test-sk", log.getStringExtra("OsSe"));

        list.performItemClick(null, 1, 1);
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        // The order screen gets the id as it was passed in, not normalised.
        assertEquals("shix654321qwe", order.getStringExtra("cameraid"));
        assertEquals("Yard", order.getStringExtra("camera_name"));
    }

    @Test
    public void titleShowsCameraNameFooterTapOpensNothingAndBackCloses() throws Exception {
        ClouDateActivity activity = open("shix654321qwe", "Yard", 0);
        ((ListView) activity.findViewById(R.id.piclistview)).performItemClick(null, 0, 0);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // Two spaces separate the camera name from the cloud_log text.
        String title = "Yard  " + activity.getString(R.string.cloud_log);
        assertEquals(title, ((TextView) activity.findViewById(R.id.tv_camera_setting)).getText().toString());
        assertTrue(StartTest.texts(activity.getWindow().getDecorView(), new ArrayList<String>()).contains(title));
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
