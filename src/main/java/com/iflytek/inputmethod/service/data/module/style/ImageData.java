package com.iflytek.inputmethod.service.data.module.style;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.service.data.interfaces.IDrawableLoader;
import com.iflytek.inputmethod.service.data.interfaces.IResConfig;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A picture of a skin: the file under the resource folder of its theme or layout, the rect it
 * takes, and its kind (0: nine-patch, 1: normal, 5: cropped, 6 and 7: side pictures).
 */
public abstract class ImageData {

    protected int mImageType;

    protected String mSrcPath;

    protected Rect mRect;

    /** The stretchable part of a nine-patch or tiled picture. */
    protected Rect mScaleRect;

    /** Scale applied when the picture is decoded. */
    protected float mRatio = 1.0f;

    public int getImageType() {
        return mImageType;
    }

    public void setImageType(int imageType) {
        mImageType = imageType;
    }

    public String getSrcPath() {
        return mSrcPath;
    }

    public void setSrcPath(String srcPath) {
        mSrcPath = srcPath;
    }

    public Rect getRect() {
        return mRect;
    }

    public void setRect(Rect rect) {
        mRect = rect;
    }

    public void setScaleRect(Rect scaleRect) {
        mScaleRect = scaleRect;
    }

    public void setRatio(float ratio) {
        mRatio = ratio;
    }

    /**
     * The drawable of this picture. resType is the style source that the loader resolves the
     * resource folder by (1: the theme, else the layout) and resPath its argument.
     */
    public abstract AbsDrawable loadDrawable(Context context, IDrawableLoader drawableLoader, int resType, String resPath,
                                             boolean needPadding);

    /**
     * Decodes the picture from the loader's resource folder, from the assets when the loader says
     * so, scaled by ratio; null when it cannot be read.
     */
    protected Bitmap getBitmap(Context context, IDrawableLoader drawableLoader, boolean needPadding, int resType,
                               String resPath, float ratio) {
        if (drawableLoader == null || mSrcPath == null) {
            return null;
        }
        String dir = drawableLoader.getDir(IResConfig.ResDataType.png, false, resType, resPath);
        String path = (dir == null ? "" : dir) + mSrcPath;
        InputStream in = null;
        try {
            in = drawableLoader.isAsserts(resType, resPath) && context != null
                    ? context.getAssets().open(path) : new FileInputStream(path);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null && ratio > 0 && ratio != 1.0f) {
                int w = Math.max(Math.round(bitmap.getWidth() * ratio), 1);
                int h = Math.max(Math.round(bitmap.getHeight() * ratio), 1);
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                bitmap = scaled;
            }
            return bitmap;
        } catch (IOException | OutOfMemoryError e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
