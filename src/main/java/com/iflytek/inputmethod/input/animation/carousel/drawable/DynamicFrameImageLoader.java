package com.iflytek.inputmethod.input.animation.carousel.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import com.iflytek.inputmethod.service.data.module.style.ImageData;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the frames of a dynamic background: each entry names an image file (a path on disk, or an
 * asset path when it is relative and not marked absolute), scaled by the screen's factor.
 */
public class DynamicFrameImageLoader {

    /** One frame: where its image is, the skin image data it came from, and its crop centre. */
    public static class Entry {
        private final String mPath;
        private final boolean mIsAbsPath;
        private ImageData mImageData;
        private Point mCropOffset;

        public Entry(String path, boolean isAbsPath) {
            mPath = path;
            mIsAbsPath = isAbsPath;
        }

        public void setImageData(ImageData imageData) {
            mImageData = imageData;
        }

        public void setCropOffset(Point cropOffset) {
            mCropOffset = cropOffset;
        }

        public String getPath() {
            return mPath;
        }

        public ImageData getImageData() {
            return mImageData;
        }

        /** The point of the image, in unscaled pixels, kept in view when it is cropped; may be null. */
        public Point getCropOffset() {
            return mCropOffset;
        }
    }

    private final Context mContext;
    private final float mScaleFactor;

    public DynamicFrameImageLoader(Context context, float scaleFactor) {
        mContext = context;
        mScaleFactor = scaleFactor;
    }

    /** Decodes the entry's image, scaled by the scale factor; null when it has no path or can't be read. */
    public Bitmap load(Entry entry) {
        if (entry == null || entry.getPath() == null) {
            return null;
        }
        Bitmap bitmap = null;
        String path = entry.getPath();
        if (entry.mIsAbsPath || path.startsWith("/")) {
            bitmap = BitmapFactory.decodeFile(path);
        } else {
            try (InputStream in = mContext.getAssets().open(path)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                bitmap = null;
            }
        }
        if (bitmap == null || mScaleFactor <= 0 || mScaleFactor == 1f) {
            return bitmap;
        }
        int w = Math.max(1, Math.round(bitmap.getWidth() * mScaleFactor));
        int h = Math.max(1, Math.round(bitmap.getHeight() * mScaleFactor));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    public float getScaleFactor() {
        return mScaleFactor;
    }
}
