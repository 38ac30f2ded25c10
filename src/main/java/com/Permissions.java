/*
 * Permission-name arrays grouped for requesting together; STORAGE covers reading and writing
 * external storage.
 */
package com;

import android.Manifest;

/**
 * Permission names grouped by what they unlock.
 */
public class Permissions {

    public static class Group {
        public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
