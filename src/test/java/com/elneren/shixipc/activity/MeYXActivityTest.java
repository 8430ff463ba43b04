/*
 * Tests that MeYXActivity picks its title and start URL from the "type" extra and the server
 * addresses saved in preferences, keeps in-page links in its own WebView, and that the back key
 * walks WebView history before the back button closes the screen.
 */
package com.elneren.shixipc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.elneren.shixipc.R;
import com.elneren.shixipc.system.ContentCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MeYXActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private Activity open(int type) {
        Intent intent = new Intent(context, MeYXActivity.class);
        // For type 0 the extra is left out, so the screen falls back to its default page.
        if (type > 0) {
            intent.putExtra("type", type);
        }
        return Robolectric.buildActivity(MeYXActivity.class, intent).setup().get();
    }

    @Test
    public void loadsPageByTypeAndBackWalksHistoryThenCloses() {
        context.getSharedPreferences(ContentCommon.SHIXLOGUSERPWD, Context.MODE_PRIVATE).edit()
                .putString("APP_getyxIP", "localhost:8081").putString("APP_getwxIP", "http://localhost:8082/wx").commit();
        Activity wx = open(1);
        assertEquals("大型网游", ((TextView) wx.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://localhost:8082/wx", shadowOf((WebView) wx.findViewById(R.id.webView1)).getLastLoadedUrl());

        Activity yx = open(0);
        assertEquals("免费单机休闲游戏", ((TextView) yx.findViewById(R.id.tv_title)).getText().toString());
        WebView web = yx.findViewById(R.id.webView1);
        assertEquals("http://localhost:8081/", shadowOf(web).getLastLoadedUrl());
        // a link followed inside the page stays in this WebView; the shadow keeps history only as told
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        // True means the client handled the URL in this WebView, so the shadow's last loaded URL
        // becomes game2.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost:8081/game2"));
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        assertEquals("http://localhost:8081/game2", web.getUrl());

        // With two history entries the back key is consumed to go back one page, and the screen
        // stays open.
        assertTrue(yx.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("http://localhost:8081/", web.getUrl());
        assertFalse(yx.isFinishing());
        // The back view finishes the screen even though WebView history remains.
        yx.findViewById(R.id.back).performClick();
        assertTrue(yx.isFinishing());
    }
}
