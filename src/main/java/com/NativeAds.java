/*
 * Static entry points for loading native and interstitial ads for an AdUnit. Both methods return
 * without doing anything, so the listeners handed to them are never invoked.
 */
package com;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;

/**
 * Stand-in for the ad requests: no ad ever loads, so no listener is ever called and callers go on
 * as they do when no ad arrives.
 */
public final class NativeAds {
    /**
     * Private, so no instance can be created; every member is static.
     */
    private NativeAds() {
    }

    /** A native ad for the unit would reach listener.onAdLoaded. */
    public static void load(Context context, AdUnit unit, NativeAdOptions options, NativeAdListener listener) {
    }

    /** An interstitial ad for the unit would reach listener.onAdLoaded. */
    public static void loadInterstitial(Context context, AdUnit unit, InterstitialAdListener listener) {
    }
}
