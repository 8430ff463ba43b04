package com.elneren.shixipc.csjad;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * Keeps the state of the splash "click-eye" ad, which shrinks into a small view when the splash
 * ends: whether this ad supports it, the ad and its views, and the shrink animation itself.
 */
public class SplashClickEyeManager {
    private static final int ANIMATION_TIME = 300;
    private static final SplashClickEyeManager sInstance = new SplashClickEyeManager();

    public interface AnimationCallBack {
        void animationStart(int animationTime);

        void animationEnd();
    }

    private boolean mSupportSplashClickEye;
    private CSJSplashAd mSplashAd;
    private View mSplashView;
    private View mDecorView;

    public static SplashClickEyeManager getInstance() {
        return sInstance;
    }

    public boolean isSupportSplashClickEye() {
        return mSupportSplashClickEye;
    }

    public void setSupportSplashClickEye(boolean support) {
        mSupportSplashClickEye = support;
    }

    public void setCSJSplashInfo(CSJSplashAd splashAd, View splashView, View decorView) {
        mSplashAd = splashAd;
        mSplashView = splashView;
        mDecorView = decorView;
    }

    public void clearCSJSplashStaticData() {
        mSplashAd = null;
        mSplashView = null;
        mDecorView = null;
    }

    /**
     * Shrinks the splash view to a third of its size toward the bottom-right corner of its
     * container, then tells the callback.
     */
    public void startSplashClickEyeAnimation(View splashView, ViewGroup container, final AnimationCallBack callBack) {
        callBack.animationStart(ANIMATION_TIME);
        splashView.setPivotX(container.getWidth() - splashView.getLeft());
        splashView.setPivotY(container.getHeight() - splashView.getTop());
        splashView.animate().scaleX(1 / 3f).scaleY(1 / 3f).setDuration(ANIMATION_TIME)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        callBack.animationEnd();
                    }
                });
    }
}
