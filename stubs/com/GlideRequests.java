// Stand-in for Glide (com.github.bumptech.glide) request builder: loads a Song's embedded album art or a drawable
// resource into an ImageView, synchronously on the calling thread.
package com;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

/**
 * One image request. into() shows the placeholder, then the loaded image, or keeps the placeholder
 * when loading fails. The listener sees the outcome first; returning true stops the image from being
 * set.
 */
public final class GlideRequests {
    private final Context context;
    private Object model;
    private int placeholderId;
    private boolean circleCrop;
    private ImageLoadListener listener;

    GlideRequests(Context context) {
        this.context = context;
    }

    /** A Song (its embedded album art) or an Integer drawable resource id. */
    public GlideRequests load(Object model) {
        this.model = model;
        return this;
    }

    public GlideRequests placeholder(int resourceId) {
        this.placeholderId = resourceId;
        return this;
    }

    /** Crops a loaded Song image to the centred circle of its shorter side. */
    public GlideRequests circleCrop() {
        this.circleCrop = true;
        return this;
    }

    public GlideRequests listener(ImageLoadListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Unlike Glide, nothing is cached and no earlier request on the view is cancelled, so every
     * call reads the file and decodes it again before returning.
     */
    public void into(ImageView view) {
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        } else {
            view.setImageDrawable(null);
        }
        Drawable drawable;
        Exception error = null;
        try {
            drawable = decode();
        } catch (Exception e) {
            drawable = null;
            error = e;
        }
        if (drawable == null) {
            if (listener != null) {
                listener.onLoadFailed(new ImageLoadError(error));
            }
            return;
        }
        if (listener == null || !listener.onResourceReady(drawable)) {
            view.setImageDrawable(drawable);
        }
    }

    /** The model's image, or null when it has none. */
    private Drawable decode() throws Exception {
        if (model instanceof Integer) {
            return context.getDrawable((Integer) model);
        }
        if (!(model instanceof Song)) {
            return null;
        }
        byte[] art;
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(((Song) model).data);
            art = retriever.getEmbeddedPicture();
        }
        // The art is decoded at full size, whereas Glide by default downsamples to the size of the
        // target view.
        Bitmap bitmap = art == null ? null : BitmapFactory.decodeByteArray(art, 0, art.length);
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(context.getResources(), circleCrop ? toCircle(bitmap) : bitmap);
    }

    private static Bitmap toCircle(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setTranslate((size - source.getWidth()) / 2f, (size - source.getHeight()) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return result;
    }
}
