// Stand-in for the GDT ad SDK: a banner ad view. It stays empty: loading answers "no ad" through the
// listener's onNoAD, posted to the main thread as a real network answer would be.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(new AdError(AdError.NO_AD, "no ad"));
            }
        });
    }

    /** With no ad shown there is nothing to refresh. */
    public void setRefresh(int seconds) {
    }

    /** With no ad shown there is nothing to complain about. */
    public void setNegativeFeedbackListener(NegativeFeedbackListener listener) {
    }

    public void destroy() {
        removeAllViews();
    }
}
