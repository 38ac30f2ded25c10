// Stand-in for androidx.media's android.support.v4.media.MediaMetadataCompat: song metadata kept in a Bundle
// under the framework's metadata keys.
package android.support.v4.media;

import android.os.Bundle;

public final class MediaMetadataCompat {
    public static final String METADATA_KEY_TITLE = "android.media.metadata.TITLE";
    public static final String METADATA_KEY_ARTIST = "android.media.metadata.ARTIST";
    public static final String METADATA_KEY_DURATION = "android.media.metadata.DURATION";
    public static final String METADATA_KEY_MEDIA_ID = "android.media.metadata.MEDIA_ID";

    private final Bundle bundle;

    private MediaMetadataCompat(Bundle bundle) {
        this.bundle = bundle;
    }

    /** Null when the key is absent. */
    public String getString(String key) {
        CharSequence value = bundle.getCharSequence(key);
        return value == null ? null : value.toString();
    }

    /** 0 when the key is absent. */
    public long getLong(String key) {
        return bundle.getLong(key, 0);
    }

    public static final class Builder {
        private final Bundle bundle = new Bundle();

        /**
         * putString and putLong take any key; the library's Builder throws
         * IllegalArgumentException for a known key of another type, such as DURATION in putString.
         */
        public Builder putString(String key, String value) {
            bundle.putCharSequence(key, value);
            return this;
        }

        public Builder putLong(String key, long value) {
            bundle.putLong(key, value);
            return this;
        }

        public MediaMetadataCompat build() {
            return new MediaMetadataCompat(new Bundle(bundle));
        }
    }
}
