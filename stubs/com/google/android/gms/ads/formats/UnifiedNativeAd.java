// Stand-in for Google Mobile Ads SDK (com.google.android.gms:play-services-ads, pre-v20): formats.UnifiedNativeAd.
package com.google.android.gms.ads.formats;

/** A loaded native ad; none is ever made by the stand-in SDK. */
public abstract class UnifiedNativeAd {
    public abstract void destroy();
}
