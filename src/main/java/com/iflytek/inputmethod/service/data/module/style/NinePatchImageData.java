package com.iflytek.inputmethod.service.data.module.style;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.ViewAdapterDrawable;
import com.iflytek.inputmethod.service.data.interfaces.IDrawableLoader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A picture that stretches only inside its scale rect, keeping its edges; without a scale rect
 * the whole picture stretches.
 */
public class NinePatchImageData extends ImageData {

    /** The colour hint of a patch that is not one plain colour. */
    private static final int NO_COLOR = 1;

    public NinePatchImageData() {
        mImageType = 0;
    }

    @Override
    public AbsDrawable loadDrawable(Context context, IDrawableLoader drawableLoader, int resType, String resPath,
                                    boolean needPadding) {
        Bitmap bitmap = getBitmap(context, drawableLoader, needPadding, resType, resPath, mRatio);
        if (bitmap == null) {
            return null;
        }
        Rect stretch = mScaleRect;
        if (stretch == null || stretch.isEmpty()) {
            stretch = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        } else {
            stretch = scaledScaleRect();
        }
        byte[] chunk = buildChunk(stretch);
        NinePatchDrawable drawable = new NinePatchDrawable(context.getResources(),
                new NinePatch(bitmap, chunk, null));
        return new ViewAdapterDrawable(drawable, false);
    }

    /** The scale rect at the image's ratio, as the bitmap is loaded. */
    protected Rect scaledScaleRect() {
        return new Rect((int) (mScaleRect.left * mRatio), (int) (mScaleRect.top * mRatio),
                (int) (mScaleRect.right * mRatio), (int) (mScaleRect.bottom * mRatio));
    }

    /** The nine-patch chunk with one stretchable column and row, the stretch rect's. */
    private static byte[] buildChunk(Rect stretch) {
        int[] xDivs = {stretch.left, stretch.right};
        int[] yDivs = {stretch.top, stretch.bottom};
        int colors = 9;
        ByteBuffer buffer = ByteBuffer.allocate(32 + (xDivs.length + yDivs.length + colors) * 4)
                .order(ByteOrder.nativeOrder());
        buffer.put((byte) 1);
        buffer.put((byte) xDivs.length);
        buffer.put((byte) yDivs.length);
        buffer.put((byte) colors);
        // x and y div offsets, then the padding (none), then the colour offset
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        for (int x : xDivs) {
            buffer.putInt(x);
        }
        for (int y : yDivs) {
            buffer.putInt(y);
        }
        for (int i = 0; i < colors; i++) {
            buffer.putInt(NO_COLOR);
        }
        return buffer.array();
    }
}
