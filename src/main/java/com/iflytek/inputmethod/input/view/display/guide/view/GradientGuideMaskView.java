/*
 * Fills the view with the mask colour and fades one soft-edged hole into it. Each addRegion stores
 * a hit region for the inherited tap handling and moves the hole to the newest circle. onDraw
 * paints a radial gradient under DST_OUT, so its opaque centre erases the mask and its transparent
 * rim leaves the mask as it is.
 */
package com.iflytek.inputmethod.input.view.display.guide.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import java.util.ArrayList;

public class GradientGuideMaskView extends GuideMaskView {

    /**
     * Centre and radius of the most recently added region, which is the only one drawn. Earlier
     * regions stay clickable but are no longer shown.
     */
    public int centerX ;
    public int centerY ;
    public int radius ;
    public GradientGuideMaskView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientGuideMaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        readAttributes(context, attrs);
    }

    /**
     * No Path is created here, because onDraw draws a circle directly. DST_OUT lets the gradient's
     * alpha decide how much mask is removed.
     */
    @Override
    protected void init() {
        regions = new ArrayList<>();
        setOnTouchListener(this);
        paint = new Paint();
        paint.setAntiAlias(false);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    public void addRegion(int id, int x, int y, int radius) {
        centerX = x;
        centerY=y;
        this.radius = radius;
        regions.add(new CircleRegion(id, x, y, radius));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(maskColor);
        int[]  ints={Color.WHITE,Color.TRANSPARENT};
        // The gradient is white, fully opaque, up to 40% of the radius, then fades to transparent
        // at the edge, so the hole is clear in the middle and blends out.
        float[] floats={0.4f,1f};
        // RadialGradient rejects a radius of 0 or less, so no hole is drawn until a region is
        // added.
        if (radius <= 0) {
            return;
        }
        RadialGradient gradient = new RadialGradient(centerX, centerY,radius,ints,floats, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        canvas.drawCircle(centerX,centerY,radius,paint);
    }
}
