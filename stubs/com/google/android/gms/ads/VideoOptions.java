// Stand-in for Google Mobile Ads SDK (com.google.android.gms:play-services-ads, pre-v20): VideoOptions.
package com.google.android.gms.ads;

/** Video settings for ads; none are kept, as no ad ever loads. */
public final class VideoOptions {
    private VideoOptions() {
    }

    public static final class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
