/*
 * Robolectric tests of the GPS screens: SettingGPSActivity, BaiDuMapActivity, SelectTimeActivity
 * and TrackActivity. A fresh local GpsService serves each test, and its address is saved as
 * APP_getGpsIP, where the screens read it. The static camera list is reset to GPS1 and GPS2 before
 * each test, and only GPS1 is given positions. Server answers arrive on worker threads, so until
 * polls a condition while running what they post to the main looper. click and clickInDialog idle
 * after each tap, and the other helpers find views in dialogs, read the AMap of the map view and
 * format times as the screens show them.
 */
package com.elneren.shixipc.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.elneren.shixipc.R;
import com.elneren.shixipc.StartTest;
import com.elneren.shixipc.activity.NUIMainActivity;
import com.elneren.shixipc.activity.SettingGPSActivity;
import com.elneren.shixipc.bean.CameraParamsBean;
import com.elneren.shixipc.system.ContentCommon;
import com.elneren.shixipc.system.SystemValue;
import com.elneren.shixipc.utils.CommonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import standin.GpsService;

/** The GPS screens against the stand-in GPS service, started as the camera list starts them. */
@RunWith(RobolectricTestRunner.class)
public class GpsScreensTest {

    private static final String ID = "GPS1";
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * A new service per test keeps positions and power state from leaking between tests; the After
     * method stops it.
     */
    private GpsService gps;

    @Before
    public void startService() throws Exception {
        gps = new GpsService();
        app.getSharedPreferences(ContentCommon.SHIXLOGUSERPWD, Context.MODE_PRIVATE).edit()
                .putString("APP_getGpsIP", "127.0.0.1:" + gps.port()).commit();
        // arrayList is static, so it is cleared first; the delete test relies on exactly these two
        // entries in this order.
        SystemValue.arrayList.clear();
        SystemValue.arrayList.add(new CameraParamsBean(ID, 2));
        SystemValue.arrayList.add(new CameraParamsBean("GPS2", 0));
    }

    @After
    public void stopService() {
        gps.stop();
    }

    /** Starts a screen with the extras the camera list gives, and a time range where given. */
    private <T extends Activity> T start(Class<T> screen, String id, long... range) {
        // setup runs create, start, resume and visible, so the screen is fully shown on return.
        return build(screen, id, range).setup().get();
    }

    private <T extends Activity> ActivityController<T> build(Class<T> screen, String id, long... range) {
        Intent intent = new Intent(app, screen).putExtra("cameraid", id).putExtra("camera_name", "mds-" + id)
                .putExtra("camera_user", id).putExtra("camera_mds", "mds-" + id);
        // The range is added only for exactly two values, and as decimal strings; other lengths
        // leave the extras out.
        if (range.length == 2) {
            intent.putExtra("startTime", "" + range[0]).putExtra("endTime", "" + range[1]);
        }
        return Robolectric.buildActivity(screen, intent);
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        // Polling gives up after 8 seconds, and the assertion fails with "timed out".
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Sleeping lets worker threads finish a request; idle(0) then runs whatever they
            // posted to the main looper.
            Thread.sleep(50);
            idle(0);
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(0);
    }

    private static void clickInDialog(String label) {
        // The latest dialog's views are searched for a TextView whose text equals the label
        // exactly; if none matches, performClick is called on null and throws.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                v -> v instanceof TextView && label.equals(((TextView) v).getText().toString())).performClick();
        idle(0);
    }

    /**
     * Depth-first pre-order search that returns the first match, or null. The instanceof test in
     * the loop condition skips children of views that are not groups.
     */
    private static View find(View v, Predicate<View> wanted) {
        if (wanted.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), wanted);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    private static String dialogTexts() {
        // StartTest.texts gathers the texts under the dialog, and toString lets tests use a plain
        // contains check.
        return StartTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>()).toString();
    }

    private static AMap map(Activity a) {
        return ((MapView) a.findViewById(R.id.gd_map)).getMap();
    }

    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    private static long midnight(int days) {
        // midnight(0) is the start of today in the default zone; midnight(-1) is the start of
        // yesterday.
        return LocalDate.now().plusDays(days).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static void assertAt(LatLng expected, LatLng actual) {
        // Comparing as strings needs exact equal doubles, with no tolerance, and shows both points
        // on failure.
        assertEquals(expected.latitude + "," + expected.longitude, actual.latitude + "," + actual.longitude);
    }

    @Test
    public void settingsShowsDidStatusAndQrCodeWithLogo() throws Exception {
        SettingGPSActivity online = start(SettingGPSActivity.class, ID);
        assertEquals(ID + "  设置", text(online, R.id.tv_camera_setting));
        assertEquals(ID + "----在线", text(online, R.id.textViewDID));
        assertEquals("GPS2----离线", text(start(SettingGPSActivity.class, "GPS2"), R.id.textViewDID));

        Bitmap qr = ((BitmapDrawable) ((ImageView) online.findViewById(R.id.img_er)).getDrawable()).getBitmap();
        // Create2DCode gives the same QR code without the logo, for comparison.
        Bitmap plain = online.Create2DCode(ID);
        // the QR code of the DID (as BaseActivity makes it), with the logo a seventh of its width in the middle
        for (int y = 0; y < 300; y += 2) {
            for (int x = 0; x < 300; x += 2) {
                if (Math.max(Math.abs(x - 150), Math.abs(y - 150)) > 24) {
                    assertEquals(plain.getPixel(x, y), qr.getPixel(x, y));
                }
            }
        }
        Bitmap logo = BitmapFactory.decodeResource(app.getResources(), R.mipmap.qh_trans);
        // The centre pixel must come from the logo, not the code.
        assertEquals(logo.getPixel(logo.getWidth() / 2, logo.getHeight() / 2), qr.getPixel(150, 150));
    }

    @Test
    public void settingsSavesAndSharesQrCodeFromBothTaps() throws Exception {
        SettingGPSActivity screen = start(SettingGPSActivity.class, ID);
        // Each tap saves a JPEG under LDDDD/pic, named by the current minute.
        File dir = new File(CommonUtil.getSDFilePath(), "LDDDD/pic");
        // Both the QR image and the text view must save and then share.
        for (int id : new int[]{R.id.img_er, R.id.textViewSHOWE}) {
            click(screen, id);
            File saved = new File(dir, new SimpleDateFormat("yyyy-MM-dd_HH_mm").format(new Date()) + ".jpg");
            assertEquals(300, BitmapFactory.decodeFile(saved.getPath()).getWidth());
            // The file is deleted so the second tap's file is checked on its own.
            assertTrue(saved.delete());
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            // The chooser carries the send intent in EXTRA_INTENT, which holds the action and the
            // image MIME type.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_CHOOSER + " 分享到 " + Intent.ACTION_SEND + " image/*", chooser.getAction() + " "
                    + chooser.getStringExtra(Intent.EXTRA_TITLE) + " " + send.getAction() + " " + send.getType());
        }
    }

    @Test
    public void settingsAsksThenSendsPowerOnAndOff() throws Exception {
        // GPS1 starts with one position and switched off, so the power-on request has a state to
        // change.
        gps.addPosition(ID, 116.4, 39.9, System.currentTimeMillis(), 0);
        gps.setOn(ID, false);
        SettingGPSActivity screen = start(SettingGPSActivity.class, ID);
        click(screen, R.id.setting_on);
        assertTrue(dialogTexts().contains("确认远程开机设备？生效时间1-30分钟"));
        clickInDialog("确定");
        // The request runs off the main thread, so the test polls until the success text shows in
        // the latest dialog.
        until(() -> dialogTexts().contains("设置成功"));
        assertTrue(gps.isOn(ID));

        click(screen, R.id.setting_off);
        assertTrue(dialogTexts().contains("确认远程关机设备？生效时间1-30分钟"));
        clickInDialog("确定");
        // Both the service state and the dialog text are polled, since either may change first.
        until(() -> !gps.isOn(ID) && dialogTexts().contains("设置成功"));
    }

    @Test
    public void settingsPowerOnAnsweredWithAnErrorPageNeitherCrashesNorSaysDone() throws Exception {
        // Uncaught exceptions on any thread are collected, so a crash in the request thread fails
        // this test instead of passing unseen.
        List<Throwable> crashes = new ArrayList<Throwable>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        // A one-element array lets the handler lambda update the count.
        int[] asked = {0};
        // Port 0 takes any free port; every request gets status 500 with an HTML body.
        com.sun.net.httpserver.HttpServer page = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", ex -> {
            byte[] body = "<html>Server Error</html>".getBytes();
            ex.sendResponseHeaders(500, body.length);
            ex.getResponseBody().write(body);
            ex.close();
            asked[0]++;
        });
        page.start();
        try {
            app.getSharedPreferences(ContentCommon.SHIXLOGUSERPWD, Context.MODE_PRIVATE).edit()
                    .putString("APP_getGpsIP", "127.0.0.1:" + page.getAddress().getPort()).commit();
            click(start(SettingGPSActivity.class, ID), R.id.setting_on);
            clickInDialog("确定");
            // The test waits until the request arrives, then gives the reply handling 500 ms to
            // post its result before checking.
            until(() -> asked[0] > 0);
            Thread.sleep(500);
            idle(0);
            assertTrue(crashes.toString(), crashes.isEmpty());
            assertFalse(dialogTexts().contains("设置成功"));
        } finally {
            page.stop(0);
            // The earlier handler is restored in finally, so later tests do not collect into this
            // list.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void settingsDeleteGoesThroughMainScreensCallback() {
        // The main screen is set up first because the delete goes through its callback; afterwards
        // only GPS2 remains in the list.
        Robolectric.buildActivity(NUIMainActivity.class).setup();
        SettingGPSActivity screen = start(SettingGPSActivity.class, ID);
        click(screen, R.id.delbtn);
        assertEquals("1 GPS2", SystemValue.arrayList.size() + " " + SystemValue.arrayList.get(0).getDev_Did());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void settingsClosesOnMybackBroadcast() {
        SettingGPSActivity screen = start(SettingGPSActivity.class, ID);
        // A "myback" broadcast to the app must finish the settings screen.
        app.sendBroadcast(new Intent("myback"));
        idle(0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void mapShowsDeviceStateFromServiceAndRefreshes() throws Exception {
        // The fix is a minute old, so both shown times equal it, to the second.
        long fix = System.currentTimeMillis() - 60000;
        gps.addPosition(ID, 116.40, 39.90, fix, 0);
        BaiDuMapActivity screen = start(BaiDuMapActivity.class, ID);
        // Non-empty state text shows the first answer was drawn.
        until(() -> text(screen, R.id.tvState).length() > 0);
        assertEquals("在线", text(screen, R.id.tvState));
        // Speed 0 shows as still; the later point at speed 35 shows as moving.
        assertEquals("设备状态：静止", text(screen, R.id.tvFdState));
        assertEquals("通讯时间：" + time(fix), text(screen, R.id.tvNewsTime));
        assertEquals("定位时间：" + time(fix), text(screen, R.id.tvAddressTime));
        // LatLng takes latitude first, while addPosition takes longitude first.
        assertAt(new LatLng(39.90, 116.40), map(screen).getCameraTarget());

        gps.addPosition(ID, 116.42, 39.91, fix + 30000, 35);
        gps.setOn(ID, false);
        click(screen, R.id.ivRefresh);
        long tapped = System.currentTimeMillis();
        until(() -> text(screen, R.id.tvState).equals("离线"));
        // The state changes within 3 seconds of the tap, while the refresh icon keeps spinning.
        assertTrue(System.currentTimeMillis() - tapped < 3000); // the main thread doesn't wait out the spin
        assertEquals("设备状态：移动", text(screen, R.id.tvFdState));
        assertEquals("定位时间：" + time(fix + 30000), text(screen, R.id.tvAddressTime));
        assertAt(new LatLng(39.91, 116.42), map(screen).getCameraTarget());
        // The spin is still running after the answer; advancing the looper 3000 ms clears it.
        assertTrue(screen.findViewById(R.id.ivRefresh).getAnimation() != null);
        idle(3000);
        assertEquals(null, screen.findViewById(R.id.ivRefresh).getAnimation());
    }

    @Test
    public void mapLocatesSelfAndMeasuresDistanceToDevice() throws Exception {
        gps.addPosition(ID, 116.40, 39.90, System.currentTimeMillis(), 0);
        // The permission lets the location button read the last known GPS location.
        shadowOf((Application) app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BaiDuMapActivity screen = start(BaiDuMapActivity.class, ID);
        until(() -> text(screen, R.id.tvState).length() > 0);
        click(screen, R.id.distanceButton);
        // Before a self location exists, the distance button shows only a notice.
        assertEquals("请先获取自身位置", ShadowToast.getTextOfLatestToast());

        Location self = new Location(LocationManager.GPS_PROVIDER);
        self.setLatitude(39.91);
        self.setLongitude(116.40);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, self);
        click(screen, R.id.locationButton);
        // Once self is located, the button offers a switch back to the device.
        assertEquals("设备", text(screen, R.id.locationButton));
        assertAt(new LatLng(39.91, 116.40), map(screen).getCameraTarget());
        // Marker 0 is the device and marker 1 is the phone's own position.
        assertAt(new LatLng(39.90, 116.40), map(screen).getMarkers().get(0).getPosition());
        assertAt(new LatLng(39.91, 116.40), map(screen).getMarkers().get(1).getPosition());

        click(screen, R.id.distanceButton);
        // The two points differ only by 0.01 degrees of latitude, shown as 1.111 km.
        assertEquals("直线距离为：1.111千米", ShadowToast.getTextOfLatestToast());
        // The distance is also drawn as a two-point line.
        assertEquals(2, map(screen).getPolylines().get(0).getPoints().size());

        click(screen, R.id.locationButton);
        assertEquals("自身", text(screen, R.id.locationButton));
        assertAt(new LatLng(39.90, 116.40), map(screen).getCameraTarget());
    }

    @Test
    public void mapBackToDeviceWithoutItsPositionKeepsSelf() throws Exception {
        shadowOf((Application) app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location self = new Location(LocationManager.GPS_PROVIDER);
        self.setLatitude(39.91);
        self.setLongitude(116.40);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, self);
        // GPS2 has no position in the service, so after locating self there is no device point to
        // switch to, and the label and camera stay on self.
        BaiDuMapActivity screen = start(BaiDuMapActivity.class, "GPS2");
        click(screen, R.id.locationButton);
        assertEquals("自身", text(screen, R.id.locationButton));
        assertAt(new LatLng(39.91, 116.40), map(screen).getCameraTarget());
    }

    @Test
    public void mapSwitchesTypeFoldsInfoAndSendsUnpaidTrackToOrder() throws Exception {
        BaiDuMapActivity screen = start(BaiDuMapActivity.class, ID);
        // Each tap toggles the label between the two map types.
        click(screen, R.id.is3DButton);
        assertEquals("2D", text(screen, R.id.is3DButton));
        click(screen, R.id.is3DButton);
        assertEquals("3D", text(screen, R.id.is3DButton));

        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_info).getVisibility());
        click(screen, R.id.ivExpand);
        // 300 ms lets the fold animation end before visibility is checked.
        idle(300);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_info).getVisibility());
        click(screen, R.id.ivExpand);
        idle(300);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_info).getVisibility());

        click(screen, R.id.tvTrack);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(GpsOrderActivity.class.getName(), next.getComponent().getClassName());
        // The order screen gets the same camera id.
        assertEquals(ID, next.getStringExtra("cameraid"));
    }

    @Test
    public void timeChoicesQueryTheirRangesAndOpenTrack() throws Exception {
        long now = System.currentTimeMillis();
        // Points at 1 am two days ago, 1 am yesterday, ten minutes ago and 1 am five days ago, so
        // every choice tested here except day -6 finds one.
        for (long t : new long[]{midnight(-2) + 3600000, midnight(-1) + 3600000, now - 600000, midnight(-5) + 3600000}) {
            gps.addPosition(ID, 116.4, 39.9, t, 10);
        }
        SelectTimeActivity screen = start(SelectTimeActivity.class, ID);
        int[] lines = {R.id.line1, R.id.line2, R.id.line3};
        // Line i covers one day, from midnight(i-2) to midnight(i-1): line1 the day before
        // yesterday, line2 yesterday, line3 today.
        for (int i = 0; i < 3; i++) {
            click(screen, lines[i]);
            Intent next = StartTest.waitForNext(screen, 8000);
            assertEquals(TrackActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(ID + " mds-" + ID + " " + midnight(i - 2) + "-" + midnight(i - 1), next.getStringExtra("camera_user")
                    + " " + next.getStringExtra("camera_mds") + " " + range(next));
        }
        click(screen, R.id.line4);
        // The last-hour choice has an end within 10 seconds of now and a start 3600000 ms earlier,
        // give or take one second.
        Intent hour = StartTest.waitForNext(screen, 8000);
        long end = Long.parseLong(hour.getStringExtra("endTime"));
        assertEquals(3600000, end - Long.parseLong(hour.getStringExtra("startTime")), 1000);
        assertEquals(System.currentTimeMillis(), end, 10000);

        int sdk = Build.VERSION.SDK_INT;
        // Day -5 has a point and opens the track; day -6 has none and must only show a notice.
        for (int days : new int[]{-5, -6}) {
            click(screen, R.id.line5);
            LocalDate day = LocalDate.now().plusDays(days);
            DatePicker datePicker = (DatePicker) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                    v -> v instanceof DatePicker);
            datePicker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
            // SDK_INT is set to 25 just for the -5 confirm, so that date is read on the path for
            // levels below 26; the -6 pick keeps the real level, and the real value is restored
            // right after.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", days == -5 ? 25 : sdk); // -5: before API 26
            clickInDialog("确定");
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            if (days == -5) {
                Intent picked = StartTest.waitForNext(screen, 8000);
                assertEquals(midnight(-5) + "-" + midnight(-4), range(picked));
            }
        }
        // Polling is needed because the empty answer for day -6 arrives from the worker thread.
        until(() -> "暂无历史轨迹".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    private static String range(Intent track) {
        return track.getStringExtra("startTime") + "-" + track.getStringExtra("endTime");
    }

    /**
     * Filled by openTrack and read by the track tests to check the car's position.
     */
    private final LatLng[] track = new LatLng[5];

    /** Opens the track of five evenly spaced points, as the time screen does, and waits for its map. */
    private TrackActivity openTrack() throws Exception {
        // Five points from 1 am yesterday, 60 s apart, 0.01 degrees of longitude apart, with
        // speeds 5, 15, 25, 35 and 45.
        long t0 = midnight(-1) + 3600000;
        for (int i = 0; i < 5; i++) {
            track[i] = new LatLng(39.90, 116.40 + 0.01 * i);
            gps.addPosition(ID, track[i].longitude, track[i].latitude, t0 + 60000 * i, 10 * i + 5);
        }
        // A point from today lies outside the range and must not be counted; the seek bar max of 4
        // shows five points were kept.
        gps.addPosition(ID, 116.5, 39.9, midnight(0) + 3600000, 50);
        // Only create runs here, so the answer can be seen arriving before the rest of the
        // lifecycle.
        ActivityController<TrackActivity> created = build(TrackActivity.class, ID, midnight(-1), midnight(0)).create();
        // the answer is drawn on the main thread: nothing reaches the map before its looper runs
        for (long end = System.currentTimeMillis() + 8000; shadowOf(Looper.getMainLooper()).isIdle(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
        Thread.sleep(200);
        // 200 ms later the map is still empty, since nothing has run the posted task yet.
        assertTrue(map(created.get()).getMarkers().isEmpty());
        // The rest of the lifecycle runs the posted answer, and until waits for the seek bar to
        // reach four steps.
        TrackActivity screen = created.start().postCreate(null).resume().visible().get();
        SeekBar seek = screen.findViewById(R.id.mSeekBar);
        until(() -> seek.getMax() == 4);
        return screen;
    }

    private LatLng car(TrackActivity screen) {
        // Markers 0 and 1 are the start and end points; marker 2 is the moving car.
        return map(screen).getMarkers().get(2).getPosition();
    }

    private static void idle(long ms) {
        // idleFor moves the looper clock forward by ms and runs tasks due by then; 0 runs only
        // tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void trackPlayBeforeAnyPointsDoesNothing() {
        // With the time range set but no answer drawn yet, the play box must stay unchecked.
        TrackActivity screen = start(TrackActivity.class, ID, midnight(-1), midnight(0));
        click(screen, R.id.mPlayImgCb);
        assertFalse(((CheckBox) screen.findViewById(R.id.mPlayImgCb)).isChecked());
    }

    @Test
    public void trackShowsMarkersLineAndFirstPoint() throws Exception {
        TrackActivity screen = openTrack();
        AMap map = map(screen);
        assertAt(track[0], map.getMarkers().get(0).getPosition());
        assertAt(track[4], map.getMarkers().get(1).getPosition());
        assertAt(track[0], car(screen));
        List<LatLng> line = map.getPolylines().get(0).getPoints();
        assertEquals(5, line.size());
        assertAt(track[3], line.get(3));
        assertEquals("时间：" + time(midnight(-1) + 3600000), text(screen, R.id.tvTime));
        // The first point's speed is 5, from 10 * 0 + 5.
        assertEquals("时速：5km/h", text(screen, R.id.tvSpeed));
    }

    @Test
    public void trackPlaysPausesResumesAndReplays() throws Exception {
        TrackActivity screen = openTrack();
        CheckBox playBox = screen.findViewById(R.id.mPlayImgCb);
        SeekBar seek = screen.findViewById(R.id.mSeekBar);
        click(screen, R.id.mPlayImgCb);
        // 1100 ms is just over one step at normal speed, so the car is at the second point.
        idle(1100);
        assertAt(track[1], car(screen));
        assertEquals(1, seek.getProgress());

        // Pausing holds the car still through 5 s.
        click(screen, R.id.mPlayImgCb);
        idle(5000);
        assertAt(track[1], car(screen));

        click(screen, R.id.mPlayImgCb);
        // 10 s covers the three steps left, so playback ends at the last point and unchecks the
        // box.
        idle(10000);
        assertAt(track[4], car(screen));
        assertEquals(4, seek.getProgress());
        assertFalse(playBox.isChecked());

        // Playing again from the end starts over at step 0.
        click(screen, R.id.mPlayImgCb);
        assertEquals(0, seek.getProgress());
        idle(1100);
        assertAt(track[1], car(screen));
    }

    @Test
    public void trackSeeksCyclesSpeedAndStopResets() throws Exception {
        TrackActivity screen = openTrack();
        SeekBar seek = screen.findViewById(R.id.mSeekBar);
        // Seeking to step 2 shows that point's speed, 10 * 2 + 5 = 25, and its time, t0 + 120000.
        seek.setProgress(2);
        assertEquals("时速：25km/h", text(screen, R.id.tvSpeed));
        assertEquals("时间：" + time(midnight(-1) + 3600000 + 120000), text(screen, R.id.tvTime));
        assertAt(track[2], car(screen));
        // 1.1 s after the seek the car has moved on one step to the fourth point.
        idle(1100);
        assertAt(track[3], car(screen));

        String labels = "";
        // Six taps go through X2 to X5, back to normal, and on to X2.
        for (int i = 0; i < 6; i++) {
            click(screen, R.id.mSpeedTv);
            labels += text(screen, R.id.mSpeedTv) + " ";
        }
        assertEquals("X2 X3 X4 X5 正常 X2 ", labels);

        click(screen, R.id.mStopImgBtn);
        assertEquals(0, seek.getProgress());
        assertAt(track[0], car(screen));
        // Stopping empties the second line, leaving no travelled path, and the car then stays at
        // the start.
        assertEquals(0, map(screen).getPolylines().get(1).getPoints().size());
        idle(5000);
        assertAt(track[0], car(screen));

        // X2 runs three points in the time of two: the first step takes half a second
        click(screen, R.id.mPlayImgCb);
        // 600 ms is just past the half-second X2 step.
        idle(600);
        assertAt(track[1], car(screen));
    }
}
