/*
 * Base screen for the app's activities. onCreate stores the application context in the static
 * CommonAppUtil.context, which every CommonAppUtil preference reader goes through, so those
 * readers only work once a BaseActivity has been created. Subclasses also get a status bar tinter,
 * a short toast and a renderer that turns text into a black-on-white QR code bitmap.
 */
package com.elneren.shixipc;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.elneren.shixipc.utils.CommonAppUtil;
import com.elneren.shixipc.utils.SystemBarTintManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is stored rather than the activity, so the static field does not
        // keep a destroyed screen alive.
        CommonAppUtil.context = getApplicationContext();
    }

    /**
     * Tints the status bar with the given colour resource. On API 19 and later the status bar is
     * made translucent first.
     */
    public void SetTab(Activity activity, int colorRes) {
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older systems skip it and go
        // straight to the tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = activity.getWindow();
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(colorRes);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** 生成内容为 text 的二维码图片 */
    public Bitmap Create2DCode(String text) throws WriterException {
        // The size is read back from the matrix below rather than assumed to be 300.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row by row, so with width 300 the module at x 2, y 1 lands at
                // index 302.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals the width because each row of the array holds exactly one bitmap row.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
