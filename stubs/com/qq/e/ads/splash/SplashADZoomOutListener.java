// Stand-in for the GDT ad SDK: splash callbacks for an ad that shrinks into a corner when it ends.
package com.qq.e.ads.splash;

public interface SplashADZoomOutListener extends SplashADListener {
    void onZoomOut();

    void onZoomOutPlayFinish();

    boolean isSupportZoomOut();
}
