/*
 * Covers the whole view with a translucent mask that has a transparent hole in the crop shape. It
 * records the hole's bounds as mPreviewRect, which getPreviewRect returns. CropConfig mode 1 gives
 * a rounded rectangle with the configured width-to-height ratio, mode 2 a circle, and any other
 * mode no hole with the whole view as the rect. The path is built lazily in onDraw from the
 * measured size, and setCropConfig clears it so the next draw rebuilds it. setCropConfig must be
 * called before the first draw, and getPreviewRect returns null until then.
 */
package com.iflytek.inputmethod.widget.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import app.R;

import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;

//图片裁剪预览view
public class CropPreviewView extends View {
    /**
     * Converted to pixels once in the constructor; it keeps the shape away from the view edges.
     */
    private static final int DEFAULT_PADDING_DP = 10;

    private Paint mDrawPaint;
    private Path mDrawPath;

    private final int mPadding;

    private final int mMaskColor;

    private CropConfig mCropConfig;
    /**
     * Cached from the last measure; a later re-measure does not rebuild an existing path unless
     * setCropConfig clears it.
     */
    private int mMeasuredWidth, mMeasuredHeight;
    private Rect mPreviewRect;

    public CropPreviewView(Context context) {
        this(context, null);
    }

    public CropPreviewView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropPreviewView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMaskColor = ContextCompat.getColor(context, R.color.colorA0000000);
        mPadding = DisplayUtils.convertDipOrPx(context, (float) DEFAULT_PADDING_DP);
    }

    public void setCropConfig(CropConfig cropConfig) {
        mCropConfig = cropConfig;
        mDrawPath = null;    //根据裁剪信息，准备绘制内容
        invalidate();
    }

    public Rect getPreviewRect(){
        return mPreviewRect;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mMeasuredHeight = getMeasuredHeight();
        mMeasuredWidth = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {      //显示的内容
        if (mDrawPaint == null || mDrawPath == null) {      //未初始化，初始化
            initDrawInfo();
        }
        // An offscreen layer is needed so SRC_OUT composites only against the path drawn in this
        // layer, not against content below the view.
        canvas.saveLayer(0, 0, mMeasuredWidth, mMeasuredHeight, null, Canvas.ALL_SAVE_FLAG);
        mDrawPaint.setXfermode(null);
        mDrawPaint.setColor(Color.BLACK);
        //先画出图形区域，再以SRC_OUT模式画蒙版矩形，图形区域保持透明以显示源图
        //图形外区域显示蒙版层颜色
        canvas.drawPath(mDrawPath, mDrawPaint);
        mDrawPaint.setColor(mMaskColor);
        mDrawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        // SRC_OUT keeps mask pixels only where the layer is still empty, so the area under the
        // black path stays transparent.
        canvas.drawRect(0, 0, mMeasuredWidth, mMeasuredHeight, mDrawPaint);
        canvas.restore();
    }

    private void initDrawInfo() {
        if (mDrawPaint == null) {
            mDrawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        switch (mCropConfig.getCropMode()) {
            case 1:
                mDrawPath = createRectanglePath();
                break;
            case 2:
                mDrawPath = createCirclePath();
                break;
            default:
                mDrawPath = new Path();
                // An empty path leaves the mask over the whole view, and the preview rect covers
                // the full view.
                mPreviewRect = new Rect(0, 0, mMeasuredWidth, mMeasuredHeight);
                break;
        }
    }

    //根据不同的形状生成不同Path
    private Path createCirclePath() {      //圆形
        //图形中心
        int centerX = mMeasuredWidth >> 1;
        int centerY = mMeasuredHeight >> 1;
        //圆形半径
        int radius = (Math.min(mMeasuredWidth, mMeasuredHeight) >> 1) - mPadding;
        mPreviewRect = new Rect(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        Path path = new Path();
        //Path.FillType.EVEN_ODD：根据相交次数确定填充
        //Path.FillType.WINDING：给定一个射线，从点向任意方向发出，只要计算射线与线段有交点（根据线段方向，相交要分为+1和-1），最终结果（+1或-1）就是填充值
        path.setFillType(Path.FillType.EVEN_ODD);
        // A single circle fills the same under EVEN_ODD or WINDING.
        path.addCircle(centerX, centerY, radius, Path.Direction.CCW);   //CCW counter_clockwise，CW clockwise
        return path;
    }

    private Path createRectanglePath() {    //矩形
        // Width is fixed by padding and height comes from the ratio. For example, width 1080,
        // padding 30 and ratio 2 give height 1020 / 2 = 510, and with view height 1500 the top is
        // (1500 − 510) / 2 = 495.
        float rectHeight = (mMeasuredWidth - (mPadding << 1)) / mCropConfig.getCropWHRatio();
        float rectPaddingTopAndBottom = (mMeasuredHeight - rectHeight) / 2.0f;
        //在这个矩形区内不被蒙灰
        RectF rectF = new RectF(mPadding, rectPaddingTopAndBottom, mMeasuredWidth - mPadding, mMeasuredHeight - rectPaddingTopAndBottom);
        // Edges are truncated to ints, so the rect can be up to a pixel inside the drawn shape.
        mPreviewRect = new Rect((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
        Path path = new Path();
        // The configured radius is used for both corner axes.
        path.addRoundRect(rectF, mCropConfig.getRadius(), mCropConfig.getRadius(), Path.Direction.CCW);
        return path;
    }
}
