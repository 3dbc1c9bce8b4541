package com.iflytek.inputmethod.common.image.glide;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.common.image.OnGlideDrawableResultListener;

/**
 * A reusable Glide target that hands the loaded drawable (a GIF included) of its current url to
 * its listener. A holder re-points it at the next url when it binds another item.
 */
public class GlideDrawableTarget extends SimpleTarget<Drawable> {

    private OnGlideDrawableResultListener mListener;
    private String mUrl;

    public GlideDrawableTarget(OnGlideDrawableResultListener listener, String url) {
        mListener = listener;
        mUrl = url;
    }

    public void setResultListener(OnGlideDrawableResultListener listener) {
        mListener = listener;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        OnGlideDrawableResultListener listener = mListener;
        if (listener != null) {
            listener.onFinish(mUrl, resource);
        }
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        OnGlideDrawableResultListener listener = mListener;
        if (listener != null) {
            listener.onError(mUrl, ImageLoader.ERROR_LOAD_FAILED);
        }
    }
}
