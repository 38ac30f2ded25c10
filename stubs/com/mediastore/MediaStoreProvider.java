// Stand-in for the platform media provider (MediaStore, authority "media"), which Robolectric lacks.
package com.mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * One in-memory SQLite audio table answers content://media/&lt;volume&gt;/audio/media and
 * .../media/&lt;id&gt; for every volume. Register it with
 * Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
 */
public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // Only these columns exist, so a projection naming another MediaStore column, such as
        // composer, fails here with a SQLite error, though the platform provider has it.
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, track INTEGER,"
                + " year INTEGER, duration INTEGER, _data TEXT, date_added INTEGER DEFAULT (strftime('%s','now')),"
                + " date_modified INTEGER, album_id INTEGER, album TEXT, artist_id INTEGER, artist TEXT,"
                + " is_music INTEGER DEFAULT 1, is_ringtone INTEGER DEFAULT 0, mime_type TEXT DEFAULT 'audio/mpeg')");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("audio", projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert("audio", null, values);
        return id == -1 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("audio", values, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("audio", where(uri, selection), args(uri, selectionArgs));
    }

    /** A row's mime_type; the directory type for the whole table. */
    @Override
    public String getType(Uri uri) {
        if (id(uri) == null) {
            return "vnd.android.cursor.dir/audio";
        }
        try (Cursor cursor = query(uri, new String[]{"mime_type"}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** The row id of a .../audio/media/&lt;id&gt; uri, null for the table; other uris are refused. */
    private static String id(Uri uri) {
        List<String> segments = uri.getPathSegments();
        // Only audio/media uris are answered here, so the album, artist and genre tables of the
        // platform provider are refused with IllegalArgumentException.
        if (segments.size() < 3 || segments.size() > 4 || !"audio".equals(segments.get(1)) || !"media".equals(segments.get(2))) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        return segments.size() == 4 ? segments.get(3) : null;
    }

    private static String where(Uri uri, String selection) {
        if (id(uri) == null) {
            return selection;
        }
        return TextUtils.isEmpty(selection) ? "_id=?" : "_id=? AND (" + selection + ")";
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        String id = id(uri);
        if (id == null) {
            return selectionArgs;
        }
        String[] args = new String[1 + (selectionArgs == null ? 0 : selectionArgs.length)];
        args[0] = id;
        if (selectionArgs != null) {
            System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
        }
        return args;
    }
}
