// Stand-in for the GDT ad SDK: an interstitial ad. Loading answers "no ad" through the listener's
// onNoAD, posted to the main thread as a real network answer would be; with no ad there is nothing
// to show, close or release.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void setNegativeFeedbackListener(NegativeFeedbackListener listener) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
    }

    public void setVideoOption(VideoOption option) {
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(new AdError(AdError.NO_AD, "no ad"));
            }
        });
    }

    public void show() {
    }

    public void close() {
    }

    public void destroy() {
    }

    /** Price level of the loaded ad: none loaded. */
    public String getECPMLevel() {
        return null;
    }

    /** Price of the loaded ad: none loaded. */
    public int getECPM() {
        return -1;
    }

    /** Video length of the loaded ad: none loaded. */
    public int getVideoDuration() {
        return 0;
    }

    /** Extra data of the loaded ad: none loaded. */
    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }
}
