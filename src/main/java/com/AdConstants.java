/*
 * Holds three shared ad placement objects, made once when the class loads; the private constructor
 * stops anyone making instances.
 */
package com;

/**
 * Ad placements of the music screens.
 */
public final class AdConstants {
    public static final AdUnit PLAYLIST_NATIVE = new AdUnit();
    public static final AdUnit SONG_NATIVE_AD = new AdUnit();
    public static final AdUnit PLAYLIST_INTERSTITIAL = new AdUnit();

    private AdConstants() {
    }
}
