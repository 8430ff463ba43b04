package com.elneren.shixipc.ksad;

import com.kwad.sdk.api.KsSplashScreenAd;

/**
 * Keeps the KS splash ad that the splash screen last loaded.
 */
public class SplashAd {
    public static KsSplashScreenAd ksSplashScreenAd;
}
