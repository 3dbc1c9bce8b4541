package com.iflytek.inputmethod.handwrite.interfaces;

import android.content.Context;

import app.HcrPainterImpl;

/** Gives the painter for a brush effect (the handwriting brush-effect setting). */
public class HcrPainterFactory {

    public static IHcrPainter getPainter(Context context, int brushEffect) {
        return new HcrPainterImpl(brushEffect);
    }
}
