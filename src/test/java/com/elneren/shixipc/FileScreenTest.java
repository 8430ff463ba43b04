/*
 * Robolectric tests of the local photos and videos screen, FragmentFile, reached as a user reaches
 * it: the main activity is built, llme6 clicked, and the screen built from the intent that click
 * started. Each test first writes its own files under CommonUtil.getSDFilePath() in
 * SH365/<dir>/ALLFile folders (Snapshot for photos, videohead for video thumbnails, video for the
 * videos) and then opens the screen. Clicks, taps and tab switches are followed by idling the main
 * looper, so posted work and animations have run before anything is asserted.
 */
package com.elneren.shixipc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.elneren.shixipc.activity.FragmentFile;
import com.elneren.shixipc.activity.NUIMainActivity;
import com.elneren.shixipc.activity.ShowLocalVideoActivity;
import com.elneren.shixipc.utils.CommonUtil;
import com.elneren.shixipc.viewpager.ImagePagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The local photos and videos screen, opened from the other tab's llme6, on files written under external storage. */
@RunWith(RobolectricTestRunner.class)
public class FileScreenTest {

    /**
     * Five opaque, distinct colours, one per photo index, so a pixel read back from a shown image
     * tells which file it came from.
     */
    private static final int[] COLORS = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFF00, 0xFF00FFFF};

    /** Writes a solid PNG of the given colour, dated at noon of the given day. */
    private static File write(String dir, String name, String day, int color) throws Exception {
        // The file has a .jpg name but PNG bytes; parent folders are made first since they may not
        // exist yet.
        File f = new File(CommonUtil.getSDFilePath(), "SH365/" + dir + "/ALLFile/" + name);
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Noon in the default locale and time zone; the grid's day labels are expected back as
        // these same yyyy-MM-dd strings.
        f.setLastModified(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(day + " 12:00").getTime());
        return f;
    }

    /** Three photos of 2024-05-01 and two of 2024-05-03, named so that name order differs from day order. */
    private static List<File> writePhotos() throws Exception {
        List<File> files = new ArrayList<File>();
        // By index, IMG_1 and IMG_3 fall on 05-03 and IMG_0, IMG_2 and IMG_4 on 05-01, so sorting
        // by name alone would interleave the two days.
        String[] days = {"2024-05-01", "2024-05-03", "2024-05-01", "2024-05-03", "2024-05-01"};
        for (int i = 0; i < days.length; i++) {
            files.add(write("Snapshot", "IMG_" + i + ".jpg", days[i], COLORS[i]));
        }
        return files;
    }

    private static void idle(long ms) {
        // Moves the looper's simulated clock on by ms and runs everything due in that time,
        // delayed posts and animation frames included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens the screen the way the app does: the main screen's other tab, entry llme6. */
    private static FragmentFile open() {
        Activity main = Robolectric.buildActivity(NUIMainActivity.class).setup().get();
        idle(100);
        main.findViewById(R.id.llme6).performClick();
        // The click only records the intent; building the screen from that same intent gives it
        // whatever extras the app put in.
        Intent it = shadowOf(main).getNextStartedActivity();
        FragmentFile screen = Robolectric.buildActivity(FragmentFile.class, it).setup().visible().get();
        idle(100);
        return screen;
    }

    private static GridView grid(Activity a) {
        return (GridView) a.findViewById(R.id.asset_grid);
    }

    private static void tap(Activity a, int position) {
        GridView g = grid(a);
        // Child views are counted from the first visible cell, so the grid position is shifted by
        // getFirstVisiblePosition to find the clicked view.
        g.performItemClick(g.getChildAt(position - g.getFirstVisiblePosition()), position, position);
        idle(100);
    }

    /** The paths the grid shows, and the day labels it shows (each day once, on its first cell). */
    private static List<String> shown(Activity a, List<String> days) {
        GridView g = grid(a);
        List<String> paths = new ArrayList<String>();
        for (int i = 0; i < g.getChildCount(); i++) {
            // Cell i and adapter item i line up here because the grid shows its items from the
            // first one.
            paths.add(((com.elneren.shixipc.gridview.GridItem) g.getAdapter().getItem(i)).getPath());
            // texts() skips hidden views, so a cell adds its day text only where its label is
            // shown.
            StartTest.texts(g.getChildAt(i).findViewById(R.id.grid_day), days);
        }
        return paths;
    }

    @Test
    public void gridGroupsFilesByDayNewestDayFirst() throws Exception {
        List<File> f = writePhotos();
        FragmentFile screen = open();
        List<String> days = new ArrayList<String>();
        List<String> paths = shown(screen, days);
        // ll_empshow is the empty-state view and stays gone while files are listed.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_empshow).getVisibility());
        // Newest day first, 05-03 with IMG_1 and IMG_3, then 05-01 with IMG_0, IMG_2 and IMG_4,
        // each day in name order.
        String[] expected = {f.get(1).getPath(), f.get(3).getPath(), f.get(0).getPath(), f.get(2).getPath(), f.get(4).getPath()};
        assertArrayEquals(expected, paths.toArray());
        assertEquals(List.of("2024-05-03", "2024-05-01"), days);
    }

    @Test
    public void emptyOrMissingFolderShowsEmptyView() throws Exception {
        writePhotos();
        // The videohead folder exists but holds nothing, so the video tab has nothing to list.
        new File(CommonUtil.getSDFilePath(), "SH365/videohead/ALLFile").mkdirs();
        FragmentFile screen = open();
        // picture_remote switches to the video tab.
        screen.findViewById(R.id.picture_remote).performClick();
        idle(100);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_empshow).getVisibility());
        assertEquals(0, grid(screen).getAdapter().getCount());
        // The Snapshot folder is emptied and then removed, since File.delete fails on a folder
        // that still holds files; switching back to picture_phone then finds no folder at all.
        for (File p : new File(CommonUtil.getSDFilePath(), "SH365/Snapshot/ALLFile").listFiles()) {
            p.delete();
        }
        new File(CommonUtil.getSDFilePath(), "SH365/Snapshot/ALLFile").delete();
        screen.findViewById(R.id.picture_phone).performClick();
        idle(100);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_empshow).getVisibility());
    }

    /** The delete bar sits just below the screen and slides up into view in delete mode. */
    private static boolean barOnScreen(Activity a) {
        View bar = a.findViewById(R.id.ll_anim);
        // The bar counts as on screen when its top, moved by translationY, lies above the parent's
        // bottom edge; a top equal to the parent's height with no translation reads as off screen.
        return bar.getTop() + bar.getTranslationY() < ((View) bar.getParent()).getHeight();
    }

    private static int checkBoxesShown(Activity a) {
        GridView g = grid(a);
        int n = 0;
        for (int i = 0; i < g.getChildCount(); i++) {
            // grid_cb is a cell's tick box, shown only in delete mode.
            n += g.getChildAt(i).findViewById(R.id.grid_cb).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }

    @Test
    public void editSwitchesDeleteModeOnAndOff() throws Exception {
        writePhotos();
        FragmentFile screen = open();
        Button ok = (Button) screen.findViewById(R.id.ok);
        assertFalse(barOnScreen(screen));
        // ok is the edit button; its text flips between done and door_white_list_edit, and the 400
        // ms idle lets the bar's slide finish before its position is read.
        ok.performClick();
        idle(400);
        assertEquals(screen.getString(R.string.done), ok.getText().toString());
        assertEquals(5, checkBoxesShown(screen));
        assertTrue(barOnScreen(screen));
        ok.performClick();
        idle(400);
        assertEquals(screen.getString(R.string.door_white_list_edit), ok.getText().toString());
        assertEquals(0, checkBoxesShown(screen));
        assertFalse(barOnScreen(screen));
    }

    @Test
    public void deleteAsksThenRemovesTickedFilesFromDiskAndGrid() throws Exception {
        List<File> f = writePhotos();
        FragmentFile screen = open();
        screen.findViewById(R.id.ok).performClick();
        idle(400);
        // In delete mode a tap ticks or unticks a cell; position 4 is tapped twice and ends
        // unticked, leaving positions 0 and 2, which in grid order are IMG_1 and IMG_0.
        tap(screen, 0);
        tap(screen, 2);
        tap(screen, 4);
        tap(screen, 4);
        // The delete bar first asks in a dialog; answering btn_no must close it and leave all five
        // files.
        screen.findViewById(R.id.ll_anim).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = StartTest.texts(dialog.getWindow().getDecorView(), new ArrayList<String>());
        assertTrue(texts.contains(screen.getString(R.string.tips_msg_delete_snapshot)));
        clickText(dialog, screen.getString(R.string.btn_no));
        assertFalse(dialog.isShowing());
        assertEquals(5, grid(screen).getAdapter().getCount());

        screen.findViewById(R.id.ll_anim).performClick();
        dialog = ShadowDialog.getLatestDialog();
        clickText(dialog, screen.getString(R.string.btn_ok));
        idle(100);
        assertFalse(dialog.isShowing());
        assertFalse(f.get(1).exists());
        assertFalse(f.get(0).exists());
        List<String> paths = shown(screen, new ArrayList<String>());
        // The three survivors keep their old order: IMG_3, then IMG_2 and IMG_4.
        String[] expected = {f.get(3).getPath(), f.get(2).getPath(), f.get(4).getPath()};
        assertArrayEquals(expected, paths.toArray());
        // Checked on disk too: five files minus the two ticked leaves three.
        assertEquals(3, new File(CommonUtil.getSDFilePath(), "SH365/Snapshot/ALLFile").list().length);
    }

    /** Taps the dialog's button that reads exactly this text. */
    private static void clickText(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<View>();
        // findViewsWithText matches any view whose text contains the string, ignoring case, so
        // only a Button whose text is exactly equal is clicked.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v instanceof Button && ((Button) v).getText().toString().equals(text)) {
                v.performClick();
            }
        }
    }

    @Test
    public void deleteBarWithNothingTickedOnlyHintsAlsoAfterTheGridReloads() throws Exception {
        writePhotos();
        FragmentFile screen = open();
        screen.findViewById(R.id.ok).performClick();
        idle(400);
        tap(screen, 0);
        // Reloading the same tab keeps delete mode, with all five tick boxes shown, but the tick
        // on position 0 must not survive: the bar then only shows the tip_delete_snap toast.
        screen.findViewById(R.id.picture_phone).performClick();
        idle(100);
        assertEquals(5, checkBoxesShown(screen));
        screen.findViewById(R.id.ll_anim).performClick();
        assertEquals(screen.getString(R.string.tip_delete_snap), ShadowToast.getTextOfLatestToast());
        // No dialog has been shown in this test, so the latest one is null.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(5, new File(CommonUtil.getSDFilePath(), "SH365/Snapshot/ALLFile").list().length);
    }

    /** Draws a frame (which runs the pager's scroll), then gives the colour in the middle of the page on screen. */
    private static int pageColor(ViewPager pager) {
        View root = pager.getRootView();
        // Drawing the whole window into a throwaway bitmap makes the pager apply its pending
        // scroll, so getScrollX reflects the page in view.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        for (int i = 0; i < pager.getChildCount(); i++) {
            View v = pager.getChildAt(i);
            // The child whose left edge equals the scroll offset is the page in view; when none
            // matches, 0 comes back, which equals no COLORS entry since all are opaque.
            if (v.getLeft() == pager.getScrollX()) {
                Bitmap b = ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
                return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
            }
        }
        return 0;
    }

    @Test
    public void tapPhotoOpensPagerAtThatImageAndPagesOn() throws Exception {
        writePhotos();
        FragmentFile screen = open();
        // Position 2 in grid order is IMG_0, so the pager must open at 3/5 showing COLORS[0]; one
        // page right is IMG_2 with COLORS[2], so the pager keeps the grid's order.
        tap(screen, 2);
        Intent it = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), it.getComponent().getClassName());
        Activity pagerScreen = Robolectric.buildActivity(ImagePagerActivity.class, it).setup().visible().get();
        idle(100);
        ViewPager pager = (ViewPager) pagerScreen.findViewById(R.id.pager);
        TextView title = (TextView) pagerScreen.findViewById(R.id.tv_title);
        assertEquals("3/5", title.getText().toString());
        assertEquals(COLORS[0], pageColor(pager));
        pager.arrowScroll(View.FOCUS_RIGHT);
        // A second of idling lets the smooth scroll finish before the counter and the page are
        // read.
        idle(1000);
        assertEquals("4/5", title.getText().toString());
        assertEquals(COLORS[2], pageColor(pager));
    }

    /** Writes the video file name under video/ and its thumbnail IMG_name under videohead/ (.jpg for an .mp4), then opens the video tab. */
    private static FragmentFile openVideoTab(String name) throws Exception {
        // The thumbnail name swaps mp4 for jpg, so 123.mp4 gives IMG_123.jpg, while 7.avi holds no
        // mp4 and gives IMG_7.avi.
        write("videohead", "IMG_" + name.replace("mp4", "jpg"), "2024-05-01", COLORS[0]);
        File video = new File(CommonUtil.getSDFilePath(), "SH365/video/ALLFile/" + name);
        video.getParentFile().mkdirs();
        // Arbitrary bytes; only the file's length is checked later.
        Files.write(video.toPath(), "movie bytes".getBytes());
        FragmentFile screen = open();
        screen.findViewById(R.id.picture_remote).performClick();
        idle(100);
        return screen;
    }

    @Test
    public void tapVideoWithMp4GoesToOutsideViewerThroughFileProvider() throws Exception {
        FragmentFile screen = openVideoTab("123.mp4");
        File mp4 = new File(CommonUtil.getSDFilePath(), "SH365/video/ALLFile/123.mp4");
        tap(screen, 0);
        Intent it = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, it.getAction());
        assertEquals("video/*", it.getType());
        assertTrue((it.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = it.getData();
        assertEquals("shix.sh365.camera.fileProvider", uri.getAuthority());
        // Querying the provider's URI must give back the real file's display name and its length
        // on disk.
        try (Cursor c = screen.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("123.mp4", c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(mp4.length(), c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void tapVideoWithAviGrantsTheOutsideViewerRead() throws Exception {
        FragmentFile screen = openVideoTab("7.avi");
        tap(screen, 0);
        Intent it = shadowOf(screen).getNextStartedActivity();
        assertEquals("video/avi", it.getType());
        assertTrue((it.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void deleteOnVideoTabRemovesThumbnailAndVideo() throws Exception {
        FragmentFile screen = openVideoTab("123.mp4");
        File head = new File(CommonUtil.getSDFilePath(), "SH365/videohead/ALLFile/IMG_123.jpg");
        File mp4 = new File(CommonUtil.getSDFilePath(), "SH365/video/ALLFile/123.mp4");
        screen.findViewById(R.id.ok).performClick();
        idle(400);
        tap(screen, 0);
        screen.findViewById(R.id.ll_anim).performClick();
        clickText(ShadowDialog.getLatestDialog(), screen.getString(R.string.btn_ok));
        assertFalse(head.exists());
        assertFalse(mp4.exists());
    }

    @Test
    public void tapVideoWithoutMp4PlaysFilepathInApp() throws Exception {
        // Only a thumbnail is written; no video file exists for 456.
        write("videohead", "IMG_456.jpg", "2024-05-01", COLORS[0]);
        FragmentFile screen = open();
        screen.findViewById(R.id.picture_remote).performClick();
        idle(100);
        tap(screen, 0);
        Intent it = shadowOf(screen).getNextStartedActivity();
        // The path the screen is expected to hand over: the thumbnail IMG_456.jpg mapped to
        // 456.mp4 under video/ALLFile.
        String path = new File(CommonUtil.getSDFilePath(), "SH365/video/ALLFile/456.mp4").getAbsolutePath();
        assertEquals(ShowLocalVideoActivity.class.getName(), it.getComponent().getClassName());
        assertEquals(path, it.getStringExtra("filepath"));
        Activity player = Robolectric.buildActivity(ShowLocalVideoActivity.class, it).setup().get();
        VideoView video = (VideoView) player.findViewById(R.id.video_view);
        // The player is expected to have set that path on its VideoView and started playback
        // during setup.
        assertEquals(path, shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
    }

    @Test
    public void backClosesTheScreen() throws Exception {
        // Holds with no files written at all.
        FragmentFile screen = open();
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }
}
