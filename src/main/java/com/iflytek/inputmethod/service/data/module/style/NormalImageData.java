/*
 * Draws a type 1 skin picture with a chosen scale type. The inherited getBitmap reads the file
 * from the loader's folder or from the assets and scales it by the ratio. The result is wrapped in
 * a MyBitmapDrawable. The scale type comes from the image section's SCALE_TYPE property.
 */
package com.iflytek.inputmethod.service.data.module.style;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.iflytek.common.util.data.BitmapUtils;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MyBitmapDrawable;
import com.iflytek.inputmethod.service.data.interfaces.IDrawableLoader;

/**
 * A plain picture, drawn as a MyBitmapDrawable with its scale type.
 */
public class NormalImageData extends ImageData {

    /**
     * Null unless it is set; it is passed to the drawable unchanged.
     */
    private ImageView.ScaleType mScaleType;

    public NormalImageData() {
        mImageType = 1;
    }

    public ImageView.ScaleType getScaleType() {
        return mScaleType;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        mScaleType = scaleType;
    }

    @Override
    public AbsDrawable loadDrawable(Context context, IDrawableLoader drawableLoader, int resType, String resPath,
                                    boolean needPadding) {
        Bitmap bitmap = getBitmap(context, drawableLoader, needPadding, resType, resPath, mRatio);
        if (bitmap == null) {
            return null;
        }
        MyBitmapDrawable drawable = new MyBitmapDrawable(BitmapUtils.createBitmapDrawable(context, bitmap));
        drawable.setScaleType(mScaleType);
        return drawable;
    }
}
