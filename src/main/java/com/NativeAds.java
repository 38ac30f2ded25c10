package com;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;

/**
 * Ad requests. The ads SDK here is a stand-in that never fills a request, so no listener is ever
 * called and callers go on as they do when no ad arrives.
 */
public final class NativeAds {
    private NativeAds() {
    }

    /** Requests a native ad for the unit; listener.onAdLoaded would receive it. */
    public static void load(Context context, AdUnit unit, NativeAdOptions options, NativeAdListener listener) {
    }

    /** Requests an interstitial ad for the unit; listener.onAdLoaded would receive it. */
    public static void loadInterstitial(Context context, AdUnit unit, InterstitialAdListener listener) {
    }
}
