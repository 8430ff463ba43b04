package com.elneren.shixipc.csjad;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * Keeps the splash ad that may go on as a card inside the splash activity after its full-screen
 * part, and the callback told when that card starts and closes.
 */
public class SplashCardManager {
    private static final SplashCardManager sInstance = new SplashCardManager();

    public interface Callback {
        void onStart();

        void onClose();
    }

    private Activity mActivity;
    private CSJSplashAd mSplashAd;
    private View mSplashView;
    private Callback mCallback;

    public static SplashCardManager getInstance() {
        return sInstance;
    }

    public void init(Activity activity, CSJSplashAd splashAd, View splashView, Callback callback) {
        mActivity = activity;
        mSplashAd = splashAd;
        mSplashView = splashView;
        mCallback = callback;
    }

    /**
     * False unless init was given an ad with its view for an activity that is still open.
     */
    public boolean canShowInnerActivityCard() {
        return mSplashAd != null && mSplashView != null && mCallback != null
                && mActivity != null && !mActivity.isFinishing();
    }
}
