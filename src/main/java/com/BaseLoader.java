package com;

import android.content.Context;

/**
 * Loader whose result subclasses produce in loadInBackground.
 */
public class BaseLoader extends kz {

    public BaseLoader(Context context) {
        super(context);
    }

    @Override
    public Object loadInBackground() {
        return null;
    }
}
