/*
 * Carries a single failure cause to ImageLoadListener.onLoadFailed, wrapped in an object.
 */
package com;

/**
 * Why an image load failed; cause is null when the model simply has no image.
 */
public class ImageLoadError {
    public final Exception cause;

    public ImageLoadError(Exception cause) {
        this.cause = cause;
    }
}
