/*
 * Animates a key's foreground drawable. Bounds come from the key's foreground bounds, drawing goes
 * through the key's drawContent with the current state, and alpha changes go straight to the
 * drawable. Typer and rainbow effects exist only when the foreground is a TextDrawable. Every
 * light setter and both light draw hooks do nothing.
 */
package com.iflytek.inputmethod.input.animation.keyboard.handler;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.RainbowHandler;
import app.TextDrawAnimator;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawable;
import com.iflytek.inputmethod.input.animation.keyboard.AnimationKey;

public class ForegroundAnimationHandler extends AbstractAnimationHandler {

    /**
     * Can be null; alpha calls then do nothing, and bounds come from whatever the key returns for
     * a null drawable.
     */
    @Nullable private AbsDrawable mForeground;
    private boolean mTextForeground;

    public ForegroundAnimationHandler(@NonNull AnimationKey key, @Nullable AbsDrawable foreground) {
        super(key);
        mForeground = foreground;
        // This flag is set here and recomputed by setForeground, so typer and rainbow
        // availability follows the current drawable.
        mTextForeground = (foreground instanceof TextDrawable);
    }

    @Override
    public void setKey(@NonNull AnimationKey key) {
        super.setKey(key);
    }

    /**
     * Bounds are not recomputed here. Because the base class creates the typer and rainbow only
     * once, an existing one keeps the drawable it was built with.
     */
    public void setForeground(AbsDrawable foreground) {
        mForeground = foreground;
        mTextForeground = (foreground instanceof TextDrawable);
    }

    public AbsDrawable getForeground() {
        return mForeground;
    }

    /**
     * Returns null for a non-text foreground, so the base getter stays null and tries again on
     * each call.
     */
    @Override
    TextDrawAnimator createTyper() {
        if (mTextForeground) {
            return new TextDrawAnimator(this, (TextDrawable)mForeground);
        }
        return null;
    }

    @Override
    RainbowHandler createRainbow() {
        if (mTextForeground) {
            return new RainbowHandler(this, (TextDrawable)mForeground);
        }
        return null;
    }

    /**
     * A new Rect is filled on every call, so the stored bounds are not shared with the key.
     */
    @Override
    Rect getSelfRect(@NonNull AnimationKey key) {
        return key.getForegroundBounds(new Rect(), mForeground);
    }

    @Override
    void onDraw(Canvas canvas) {
        // Draws the foreground in mRect with the key's current state, inside the transform and
        // clip set by draw.
        mKey.drawContent(canvas, mRect, mForeground, mKey.getState());
    }

    @Override
    public void resetLightRadio() {
        //Nothing to do.
    }

    @Override
    public void setDrawableAlpha(int alpha) {
        if (mForeground != null) {
            mForeground.setAlpha(alpha);
        }
    }

    /**
     * A TextDrawable uses its own reset; any other drawable goes back to its default alpha.
     */
    @Override
    public void resetAlpha() {
        if (mForeground != null) {
            if (mTextForeground) {
                ((TextDrawable)mForeground).resetAlpha();
            } else {
                mForeground.setAlpha(mForeground.getDefaultAlpha());
            }
        }
    }

    @Override
    public void setLightBackgroudColor(int lightBackgroudColor) {
        //Nothing to do.
    }

    @Override
    public void setLightDrawableRadio(int radio) {
        //Nothing to do.
    }

    @Override
    public void setLightForcegroudColor(int color) {
        //Nothing to do.
    }

    @Override
    public void setLightRadius(int radius) {
        //Nothing to do.
    }

    @Override
    public void setLightType(int lightType) {
        //Nothing to do.
    }

    @Override
    public void setXLightOffset(int xLightOffset) {
        //Nothing to do.
    }

    @Override
    public void setYLightOffset(int yLightOffset) {
        //Nothing to do.
    }

    @Override
    void drawLightBackgroud(Canvas canvas) {
        //Nothing to do.
    }

    @Override
    void drawLightForegroud(Canvas canvas) {
        //Nothing to do.
    }
}
