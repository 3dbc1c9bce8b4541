/*
 * Static helpers that each accept a null view and then do nothing. The exceptions are
 * drawableToBitmap, which needs a drawable, and getVisibleIndexInRecycleView, which works from a
 * layout manager. setupPressedEffect and getColorWithAlpha adjust alpha, and drawableToBitmap
 * paints any drawable into a bitmap. getVisibleIndexInRecycleView expands the first and last
 * visible positions into the full list of positions between them.
 */
package com.iflytek.inputmethod.common.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Small helpers for views: visibility, background, size, pressed effect.
 */
public final class ViewUtils {

    /**
     * The alpha of a pressed view in setupPressedEffect.
     */
    private static final float PRESSED_ALPHA = 0.6f;

    private ViewUtils() {
    }

    public static void setVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        // Hiding uses GONE, not INVISIBLE, so the view gives up its layout space.
        int visibility = visible ? View.VISIBLE : View.GONE;
        // The call is skipped when the view already has the target visibility.
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static boolean isVisiable(View view) {
        // isShown also requires every ancestor to be visible and the view to be attached, so a
        // VISIBLE child of a GONE parent counts as hidden.
        return view != null && view.getVisibility() == View.VISIBLE && view.isShown();
    }

    public static void setBackground(View view, Drawable drawable) {
        if (view == null) {
            return;
        }
        view.setBackground(drawable);
    }

    public static void setSize(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view not yet added to a parent can have no params, so plain ones are built from the
        // requested size.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        // Setting the params again also requests a new layout; editing them in place alone would
        // not.
        view.setLayoutParams(params);
    }

    /**
     * Dims the view while a finger is down on it.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void setupPressedEffect(View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.setAlpha(PRESSED_ALPHA);
                    break;
                case MotionEvent.ACTION_UP:
                // CANCEL also restores alpha, for when a parent such as a scrolling list takes the
                // gesture over.
                case MotionEvent.ACTION_CANCEL:
                    v.setAlpha(1f);
                    break;
                default:
                    break;
            }
            // Returning false leaves the event unconsumed, so clicks and long presses still work.
            return false;
        });
    }

    /**
     * @param alpha 0..1, multiplied into the color's own alpha
     */
    public static int getColorWithAlpha(float alpha, int color) {
        // The requested alpha scales the colour's own alpha. For example, 0xC8FF0000 (alpha 200)
        // at 0.5 gives 100, so the result is 0x64FF0000.
        int a = Math.round(Color.alpha(color) * Math.max(0f, Math.min(1f, alpha)));
        return (a << 24) | (color & 0x00FFFFFF);
    }

    public static void setSystemGestureExclusionRects(View view, List<Rect> rects) {
        // The gesture exclusion API exists only from API 29.
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            view.setSystemGestureExclusionRects(rects);
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // The drawable's own bitmap is returned, not a copy.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size, such as a ColorDrawable, report -1. Clamping to 1
        // keeps createBitmap from throwing.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // This changes the bounds of the drawable passed in, and the change persists after the
        // call.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Drops the foreground drawable's callback that keeps the removed children's context alive.
     */
    public static void clearFrameLayoutLeak(FrameLayout layout) {
        if (layout == null) {
            return;
        }
        Drawable foreground = layout.getForeground();
        if (foreground != null) {
            // The callback is detached before the foreground is dropped, so the drawable no longer
            // refers back to the layout.
            foreground.setCallback(null);
        }
        layout.setForeground(null);
    }

    /**
     * @return adapter positions now on screen, or null when the layout manager's kind is unknown
     */
    public static List<Integer> getVisibleIndexInRecycleView(RecyclerView.LayoutManager layoutManager) {
        int first;
        int last;
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            first = manager.findFirstVisibleItemPosition();
            last = manager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
            // Passing null lets the manager allocate the array, with one entry per span.
            int[] firsts = manager.findFirstVisibleItemPositions(null);
            int[] lasts = manager.findLastVisibleItemPositions(null);
            // first starts high so that any real position lowers it. If every span reports
            // NO_POSITION, first stays MAX_VALUE and last stays -1, and the check below returns an
            // empty list.
            first = Integer.MAX_VALUE;
            last = RecyclerView.NO_POSITION;
            for (int pos : firsts) {
                if (pos != RecyclerView.NO_POSITION) {
                    first = Math.min(first, pos);
                }
            }
            for (int pos : lasts) {
                // For example, firsts {4, -1} and lasts {9, 7} give positions 4 through 9.
                last = Math.max(last, pos);
            }
        } else {
            return null;
        }
        List<Integer> result = new ArrayList<>();
        // NO_POSITION means nothing is laid out, which gives an empty list rather than null.
        if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION || first > last) {
            return result;
        }
        for (int i = first; i <= last; i++) {
            result.add(i);
        }
        return result;
    }
}
