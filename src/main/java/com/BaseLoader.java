package com;

import android.content.Context;

/**
 * Loader whose result subclasses produce in loadInBackground.
 */
public abstract class BaseLoader extends kz {

    public BaseLoader(Context context) {
        super(context);
    }
}
