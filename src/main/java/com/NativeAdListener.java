/*
 * Base callback whose onAdLoaded does nothing until a subclass overrides it.
 */
package com;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Receives a native ad once it has loaded; override what is needed.
 */
public class NativeAdListener {
    public void onAdLoaded(UnifiedNativeAd ad) {
    }
}
