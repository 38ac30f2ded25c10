// Stand-in for Google Mobile Ads SDK (com.google.android.gms:play-services-ads, pre-v20): InterstitialAd. No ad ever loads.
package com.google.android.gms.ads;

/** A full-screen ad; this stand-in is never loaded, so show() has nothing to show. */
public final class InterstitialAd {
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
