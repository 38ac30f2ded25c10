/*
 * Frame view that keeps a reference to one native ad so its owner can release it through destroy.
 */
package com.normedor.booster.max.sound.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Holds the native ad shown in a list; destroy() releases it.
 */
public class NativeAdTemplateView extends FrameLayout {
    private UnifiedNativeAd nativeAd;

    public NativeAdTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        // Replaces the reference without destroying any ad held before.
        this.nativeAd = nativeAd;
    }

    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            // Cleared so a second destroy does nothing.
            nativeAd = null;
        }
    }
}
