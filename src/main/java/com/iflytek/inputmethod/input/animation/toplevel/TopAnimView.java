package com.iflytek.inputmethod.input.animation.toplevel;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceView;

/**
 * The transparent view laid over the keyboard that shows a theme's top-level animations. It is a
 * SurfaceView so that SurfaceManager can draw on its surface; the surface sits on top and lets
 * what lies below show through.
 */
public class TopAnimView extends SurfaceView {

    public TopAnimView(Context context) {
        super(context);
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }
}
