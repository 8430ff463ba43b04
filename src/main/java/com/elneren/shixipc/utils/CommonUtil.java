/*
 * Static helpers for logging under the SHIX tags, reading the shared settings file with
 * caller-given defaults, vibration, converting dp to px and finding the external storage root.
 */
package com.elneren.shixipc.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Vibrator;
import android.util.Log;

import com.elneren.shixipc.system.ContentCommon;

import java.io.File;

public class CommonUtil {
    private static final String TAG = "SHIX";

    public static void Log(int level, String msg) {
        Log.d(TAG, msg);
    }

    public static void LogAPP(int level, String msg) {
        Log.d(TAG + "APP", msg);
    }

    public static int GetCommonShareIntValue(Context context, String key, int defValue) {
        return context.getSharedPreferences(ContentCommon.SHIXLOGUSERPWD, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static String GetCommonShareStringValue(Context context, String key, String defValue) {
        return context.getSharedPreferences(ContentCommon.SHIXLOGUSERPWD, Context.MODE_PRIVATE).getString(key, defValue);
    }

    /** 震动 milliseconds 毫秒 */
    public static void Vibrate(Context context, long milliseconds) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrator.vibrate needs the VIBRATE permission in the app manifest.
        vib.vibrate(milliseconds);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 makes the truncating cast round to the nearest pixel: 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /** 外部存储根目录 */
    public static File getSDFilePath() {
        // On newer Android versions this path may be unreadable without extra storage access.
        return Environment.getExternalStorageDirectory();
    }
}
