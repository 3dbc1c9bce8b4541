package com.iflytek.inputmethod.common.image.glide;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.lang.reflect.Field;

/**
 * Helpers around Glide's classes.
 */
public class GlideUtils {

    /**
     * The decoder behind a GIF drawable (its frame delays), which Glide keeps in the drawable's
     * state and frame loader; null when it can't be reached.
     */
    public static GifDecoder getDecoder(GifDrawable drawable) {
        try {
            Object state = readField(drawable, "state");
            Object frameLoader = readField(state, "frameLoader");
            Object decoder = readField(frameLoader, "gifDecoder");
            return decoder instanceof GifDecoder ? (GifDecoder) decoder : null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static Object readField(Object target, String name) throws ReflectiveOperationException {
        if (target == null) {
            return null;
        }
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
