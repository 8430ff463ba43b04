/*
 * Static readers for the SharedPreferences file named by ContentCommon.SHIXLOGUSERPWD, the same
 * file CommonUtil reads. Each getter returns its default when the key was never written. All of
 * them go through the static context, so they need a BaseActivity to have set it first. The splash
 * and other counters are raised through addOne.
 */
package com.elneren.shixipc.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elneren.shixipc.system.ContentCommon;

/**
 * App settings and launch counters, kept in the app's SharedPreferences.
 */
public class CommonAppUtil {
    /** Set by BaseActivity when the first screen is created. */
    public static Context context;

    /**
     * Looked up on every call instead of cached. getSharedPreferences returns the same instance
     * for the same name, so the calls share one set of values.
     */
    private static SharedPreferences prefs() {
        return context.getSharedPreferences(ContentCommon.SHIXLOGUSERPWD, Context.MODE_PRIVATE);
    }

    private static int addOne(String key) {
        // Reads, adds one and stores the result: on a key never written, the first call stores and
        // returns 1.
        int count = prefs().getInt(key, 0) + 1;
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after already sees the new count.
        prefs().edit().putInt(key, count).apply();
        return count;
    }

    /** 0 = ads off */
    public static int APP_isOpenAd() {
        return prefs().getInt("APP_isOpenAd", 0);
    }

    public static boolean APP_adSplash() {
        return prefs().getBoolean("APP_adSplash", false);
    }

    public static int APP_adSpType() {
        return prefs().getInt("APP_adSpType", 0);
    }

    public static int APP_adOtherType() {
        return prefs().getInt("APP_adOtherType", 0);
    }

    public static boolean APP_adCloudD() {
        return prefs().getBoolean("APP_adCloudD", false);
    }

    public static String APP_getyxIP() {
        return prefs().getString("APP_getyxIP", "127.0.0.1");
    }

    public static String APP_getwxIP() {
        return prefs().getString("APP_getwxIP", "http://127.0.0.1/");
    }

    /** host:port of the GPS service */
    public static String APP_getGpsIP() {
        return prefs().getString("APP_getGpsIP", "203.0.113.10:8011");
    }

    public static int APP_GetSplashCount() {
        return prefs().getInt("APP_SplashCount", 0);
    }

    public static void APP_SaveSplashCount() {
        addOne("APP_SplashCount");
    }

    public static int APP_GetOtherCount() {
        return prefs().getInt("APP_OtherCount", 0);
    }

    public static void APP_SaveOtherCount() {
        addOne("APP_OtherCount");
    }

    public static int APP_GetAdDataListCount() {
        return prefs().getInt("APP_AdDataListCount", 0);
    }

    /** The OSS endpoint for cloud recordings; def (the endpoint the code names) when not set. */
    public static String APP_getOsPoint(String def) {
        // The caller supplies the fallback, so an unset key returns whatever endpoint was passed
        // in.
        return prefs().getString("APP_getOsPoint", def);
    }
}
