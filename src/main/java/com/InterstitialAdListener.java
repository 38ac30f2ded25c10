/*
 * Both methods do nothing by default; onAdLoaded hands over the loaded InterstitialAd object
 * itself.
 */
package com;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Receives an interstitial ad once it has loaded, and its close; override what is needed.
 */
public class InterstitialAdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded(InterstitialAd ad) {
    }
}
