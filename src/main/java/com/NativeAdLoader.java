/*
 * Requests a native ad for a unit using the application context and passes the results to the
 * given listener.
 */
package com;

import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.normedor.booster.max.sound.VBApp;

public final class NativeAdLoader {
    public static void loadNativeAd(AdUnit adUnit, NativeAdListener nativeAdListener) {
        // Video creatives are set to start muted.
        NativeAds.load(VBApp.getInstance(), adUnit, new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build()).setAdChoicesPlacement(1).build(), nativeAdListener);
    }
}
