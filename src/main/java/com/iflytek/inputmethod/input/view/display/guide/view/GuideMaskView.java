/*
 * Covers its area with maskColor and opens circular holes over guide targets. addRegion adds each
 * circle both to a Path, drawn with CLEAR to erase the mask there, and to a list of hit regions.
 * The view is its own touch listener. A down inside a region remembers that region, and an up
 * inside the same region calls the RegionClickListener with its id, so a tap counts only if it
 * starts and ends on one region. Touches that start outside every region are not consumed, so they
 * can reach whatever lies behind the overlay.
 */
package com.iflytek.inputmethod.input.view.display.guide.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.R;

import java.util.ArrayList;
import java.util.List;

public class GuideMaskView extends View implements View.OnTouchListener {

    /**
     * Kept in insertion order. findRegion returns the first match, so an earlier region wins where
     * circles overlap.
     */
    protected List<Region2> regions;
    protected Paint paint;
    private Path path;
    /**
     * Used when the layout sets no GMVMaskColor attribute.
     */
    protected int maskColor = 0x220000FF;
    private RegionClickListener regionClickListener;
    private Region2 touchedRegion;

    public GuideMaskView(Context context) {
        this(context, null);
    }

    public GuideMaskView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideMaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        readAttributes(context, attrs);
    }

    protected void readAttributes(Context context, AttributeSet attrs) {
        // A view created in code without attributes keeps the default mask colour.
        if (context == null || attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GuideMaskView);
        maskColor = typedArray.getColor(R.styleable.GuideMaskView_GMVMaskColor, maskColor);
        // A TypedArray must be recycled once its values have been read.
        typedArray.recycle();
    }

    protected void init() {
        regions = new ArrayList<>();
        setOnTouchListener(this);
        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(false);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Drawing the path with CLEAR erases the mask pixels inside each circle, which turns each
        // circle into a hole.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setRegionClickListener(RegionClickListener listener) {
        this.regionClickListener = listener;
    }

    public void addRegion(int id, int x, int y, int radius) {
        // The path and the region list grow together, so each drawn hole has a hit area of the
        // same size.
        path.addCircle(x, y, radius, Path.Direction.CW);
        regions.add(new CircleRegion(id, x, y, radius));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(maskColor);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The result for ACTION_DOWN decides the whole gesture: returning false when no
                // region was hit means the rest of that gesture is not delivered here.
                touchedRegion = findRegion(x, y);
                break;
            case MotionEvent.ACTION_UP:
                // An up outside the pressed region, or inside a different one, cancels the click.
                // The check compares region objects, not ids.
                Region2 r = findRegion(x, y);
                if (r != null && r == touchedRegion && regionClickListener != null) {
                    regionClickListener.onRegionClick(touchedRegion.getId());
                }
                // Cleared so this up event returns false and the next gesture starts fresh.
                touchedRegion = null;
                break;
        }

        return touchedRegion != null;
    }

    private Region2 findRegion(int x, int y) {
        for (Region2 r : regions) {
            if (r.contains(x, y)) {
                return r;
            }
        }
        return null;
    }

    public interface RegionClickListener {
        void onRegionClick(int id);
    }

    public static class Region2 {

        private int id;

        public Region2(int id) {
            this.id = id;
        }

        int getId() {
            return id;
        }

        /**
         * The base region contains no point; subclasses supply the shape test.
         */
        boolean contains(int x, int y) {
            return false;
        }
    }

    public static class CircleRegion extends Region2 {
        private int centerX, centerY, radius;

        public CircleRegion(int id, int x, int y, int radius) {
            super(id);
            this.centerX = x;
            centerY = y;
            this.radius = radius;
        }

        @Override
        boolean contains(int x, int y) {
            // Uses a squared-distance test that counts the edge as inside. For example, with
            // centre (100,100) and radius 50, the point (130,140) gives 900 + 1600 = 2500 ≤ 2500,
            // so it is inside.
            return (x - centerX) * (x - centerX)
                    + (y - centerY) * (y - centerY)
                    <= radius * radius;
        }
    }
}
