package com;

/**
 * Ad placements of the music screens (Google's published sample ad unit ids).
 */
public final class AdConstants {
    public static final AdUnit PLAYLIST_NATIVE = new AdUnit("ca-app-pub-3940256099942544/2247696110");
    public static final AdUnit SONG_NATIVE_AD = new AdUnit("ca-app-pub-3940256099942544/2247696110");
    public static final AdUnit PLAYLIST_INTERSTITIAL = new AdUnit("ca-app-pub-3940256099942544/1033173712");

    private AdConstants() {
    }
}
