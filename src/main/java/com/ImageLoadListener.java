/*
 * Two callbacks: one for success with the untyped loaded resource, one for failure with an
 * ImageLoadError.
 */
package com;

/**
 * Outcome of a GlideRequests load. Returning true means the callback handled it, so the loaded
 * image is not set into the view.
 */
public interface ImageLoadListener {
    boolean onResourceReady(Object resource);

    boolean onLoadFailed(ImageLoadError error);
}
