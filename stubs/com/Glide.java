// Stand-in for Glide (com.github.bumptech.glide, generated GlideApp entry point): with(Context) returns a request builder.
package com;

import android.content.Context;

/** Entry point for image loads into ImageViews. */
public final class Glide {
    private Glide() {
    }

    public static GlideRequests with(Context context) {
        // Each call builds a new request builder, whereas Glide returns a RequestManager that it
        // keeps and reuses for each Activity, Fragment or application.
        return new GlideRequests(context);
    }
}
