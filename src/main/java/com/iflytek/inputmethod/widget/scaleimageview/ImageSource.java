package com.iflytek.inputmethod.widget.scaleimageview;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

/**
 * What a SubsamplingScaleImageView shows: a decoded bitmap, or a file or content URI that the view
 * decodes itself.
 */
public final class ImageSource {

    private final Bitmap bitmap;
    private final Uri uri;
    private boolean tile = true;
    private Rect region;

    private ImageSource(Bitmap bitmap, Uri uri) {
        this.bitmap = bitmap;
        this.uri = uri;
    }

    /** A plain path is read as a file. */
    public static ImageSource uri(String uri) {
        if (uri == null) {
            throw new NullPointerException("Uri must not be null");
        }
        if (!uri.contains("://")) {
            return new ImageSource(null, Uri.fromFile(new java.io.File(uri)));
        }
        return new ImageSource(null, Uri.parse(uri));
    }

    public static ImageSource bitmap(Bitmap bitmap) {
        if (bitmap == null) {
            throw new NullPointerException("Bitmap must not be null");
        }
        return new ImageSource(bitmap, null);
    }

    public ImageSource tiling(boolean tile) {
        this.tile = tile;
        return this;
    }

    /** Shows only this part of the image; null shows all of it. */
    public ImageSource region(Rect region) {
        this.region = region;
        return this;
    }

    Bitmap getBitmap() {
        return bitmap;
    }

    Uri getUri() {
        return uri;
    }

    Rect getRegion() {
        return region;
    }
}
