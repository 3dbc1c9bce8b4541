/*
 * Turns a skin picture into a drawable that fills its area centre-cropped. The inherited getBitmap
 * decodes the file at the image's ratio, and the bitmap is wrapped in a MyBitmapDrawable whose
 * scale type is always CENTER_CROP.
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
 * A picture that fills its area and is cropped to it, rather than stretched.
 */
public class CropImageData extends ImageData {

    public CropImageData() {
        // Type 5 is the cropped kind in the image types that ImageData lists.
        mImageType = 5;
    }

    @Override
    public AbsDrawable loadDrawable(Context context, IDrawableLoader drawableLoader, int resType, String resPath,
                                    boolean needPadding) {
        Bitmap bitmap = getBitmap(context, drawableLoader, needPadding, resType, resPath, mRatio);
        // A missing loader or source path, or an unreadable file, gives no bitmap, and so no
        // drawable.
        if (bitmap == null) {
            return null;
        }
        MyBitmapDrawable drawable = new MyBitmapDrawable(BitmapUtils.createBitmapDrawable(context, bitmap));
        drawable.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return drawable;
    }
}
