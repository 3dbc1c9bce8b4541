/*
 * Holds one shared Wrapper that turns URL strings into Glide requests. A request can load into an
 * ImageView, deliver a bitmap, drawable or downloaded file path to a listener, or return a
 * drawable from a blocking call. The static for* helpers build ImageUrl values from an asset path,
 * a file path or an http address. Failures reach listeners as ERROR_LOAD_FAILED, and the memory
 * methods pass system callbacks on to Glide.
 */
package com.iflytek.inputmethod.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.io.File;

/**
 * The app's image loading, on top of Glide. initWrapper makes the shared wrapper that loads into
 * views and listeners, downloads files and answers the memory callbacks.
 */
public final class ImageLoader {

    /** Error code given to listeners when a load or download fails. */
    public static final int ERROR_LOAD_FAILED = -1;

    private static final String ASSET_PREFIX = "file:///android_asset/";

    /**
     * volatile lets isInit and getWrapper read the wrapper without the lock. Creation goes through
     * the synchronized initWrapper, whose null check keeps racing callers to a single instance.
     */
    private static volatile Wrapper sWrapper;

    private ImageLoader() {
    }

    public static synchronized void initWrapper() {
        if (sWrapper == null) {
            sWrapper = new Wrapper();
        }
    }

    public static boolean isInit() {
        return sWrapper != null;
    }

    /** The shared wrapper; made on first use if initWrapper has not run yet. */
    public static Wrapper getWrapper() {
        if (sWrapper == null) {
            initWrapper();
        }
        return sWrapper;
    }

    public static ImageUrl forAssets(String path) {
        return new ImageUrl(ASSET_PREFIX + path);
    }

    public static ImageUrl forFile(String path) {
        return new ImageUrl(Uri.fromFile(new File(path)).toString());
    }

    public static ImageUrl forHttp(String url) {
        return new ImageUrl(url);
    }

    public static final class Wrapper {

        /**
         * Used to post download results, so download listeners are called on the main thread.
         */
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        Wrapper() {
        }

        public void load(Context context, String url, ImageView imageView) {
            // Glide.with ties each request to the given context's lifecycle.
            Glide.with(context).load(url).into(imageView);
        }

        public void load(Context context, String url, int placeholderResId, ImageView imageView) {
            // The same resource shows while the image loads and stays if the load fails.
            Glide.with(context).load(url)
                    .apply(new RequestOptions().placeholder(placeholderResId).error(placeholderResId))
                    .into(imageView);
        }

        public void load(Context context, String url, Drawable placeholder, ImageView imageView) {
            Glide.with(context).load(url)
                    .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                    .into(imageView);
        }

        /** Loads a GIF as an animation when isGif is true, else as a still image. */
        public void load(Context context, String url, ImageView imageView, boolean isGif) {
            if (isGif) {
                Glide.with(context).asGif().load(url).into(imageView);
            } else {
                // asBitmap decodes a single still frame, so a GIF shows without animation.
                Glide.with(context).asBitmap().load(url).into(imageView);
            }
        }

        public void load(Context context, String url, OnImageLoadResultListener listener) {
            // SIZE_ORIGINAL asks for the image at its full size rather than scaled to a view.
            loadBitmap(Glide.with(context), url, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, listener, null);
        }

        public void load(Context context, ImageUrl url, OnImageLoadResultListener listener) {
            load(context, url.getUrl(), listener);
        }

        /** Loads the image as a drawable (a GIF stays animated) and hands it to the listener. */
        public void load(Context context, final String url, final OnGlideDrawableResultListener listener) {
            // A SimpleTarget built with no size receives the image at its original size.
            Glide.with(context).load(url).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    listener.onFinish(url, resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    listener.onError(url, ERROR_LOAD_FAILED);
                }
            });
        }

        /** Shows the bitmap in the view and tells the listener. */
        public void load(Context context, String url, ImageView imageView, OnImageLoadResultListener listener) {
            loadBitmap(Glide.with(context), url, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, listener, imageView);
        }

        public void load(RequestManager requestManager, Context context, String url, int width, int height,
                         Target<Drawable> target) {
            // Uses the caller's RequestManager when one is given, so the load follows that
            // manager's lifecycle; otherwise it uses one for the context.
            RequestManager manager = requestManager != null ? requestManager : Glide.with(context);
            manager.load(url).apply(new RequestOptions().override(width, height)).into(target);
        }

        /** Loads an image at most maxWidth by maxHeight, past every cache. */
        public void loadNoCache(Context context, final String url, int maxWidth, int maxHeight,
                                final OnGlideDrawableResultListener listener) {
            // Skipping the memory and disk caches makes each call fetch and decode the image
            // again.
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            // The target size bounds the decoded drawable to maxWidth by maxHeight.
            Glide.with(context).load(url).apply(options).into(new SimpleTarget<Drawable>(maxWidth, maxHeight) {
                @Override
                public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    listener.onFinish(url, resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    listener.onError(url, ERROR_LOAD_FAILED);
                }
            });
        }

        /** Loads as the image is, without Glide's scaling to the view. */
        public void quickLoadDontTransform(Context context, ImageUrl url, ImageView imageView, boolean animated) {
            quickLoadDontTransform(context, url.getUrl(), imageView, animated);
        }

        public void quickLoadDontTransform(Context context, String url, ImageView imageView, boolean animated) {
            RequestOptions options = new RequestOptions().dontTransform();
            // The default drawable load keeps a GIF animated, while asBitmap gives a still frame.
            if (animated) {
                Glide.with(context).load(url).apply(options).into(imageView);
            } else {
                Glide.with(context).asBitmap().load(url).apply(options).into(imageView);
            }
        }

        /** Loads on the calling thread, which must not be the main thread; null when it fails. */
        @Nullable
        public Drawable loadDrawable(Context context, String url) {
            try {
                // get blocks until the load ends. A failure, an interruption or a call from the
                // main thread throws, and the method returns null.
                return Glide.with(context).load(url).submit().get();
            } catch (Exception e) {
                return null;
            }
        }

        /** Downloads into Glide's disk cache and tells the listener the file's path. */
        public void download(final Context context, final String url, final OnImageDownloadResultListener listener) {
            AsyncExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    File file = null;
                    try {
                        // downloadOnly fetches the original file into Glide's disk cache, and get
                        // blocks until that finishes. Any failure leaves file null.
                        file = Glide.with(context).downloadOnly().load(url).submit().get();
                    } catch (Exception e) {
                        file = null;
                    }
                    // The path is fixed before posting, so the main-thread runnable reads a final
                    // value; null means the download failed.
                    final String path = file != null ? file.getAbsolutePath() : null;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (path != null) {
                                listener.onFinish(url, path);
                            } else {
                                listener.onError(url, ERROR_LOAD_FAILED);
                            }
                        }
                    });
                }
            });
        }

        /** Cancels the view's load and frees its image. */
        public void clear(View view) {
            // Uses the view's own context, so callers need no Context to clear a view.
            Glide.with(view.getContext()).clear(view);
        }

        /** Drops every image held in memory. */
        public void clear(Context context) {
            // Only memory is cleared; files in the disk cache stay.
            Glide.get(context).clearMemory();
        }

        /**
         * Forwards the system's low-memory and trim-memory callbacks so Glide can shrink its
         * caches; level is the ComponentCallbacks2 level.
         */
        public void lowMemory(Context context) {
            Glide.get(context).onLowMemory();
        }

        public void trimMemory(Context context, int level) {
            Glide.get(context).onTrimMemory(level);
        }

        /**
         * Shared by both listener loads. The bitmap is decoded at the requested size, set on the
         * view when one is given, and then passed to the listener, so the view already shows it
         * when onFinish runs.
         */
        private void loadBitmap(RequestManager manager, final String url, int width, int height,
                                final OnImageLoadResultListener listener, final ImageView imageView) {
            manager.asBitmap().load(url).into(new SimpleTarget<Bitmap>(width, height) {
                @Override
                public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // imageView is null when called from the listener-only load.
                    if (imageView != null) {
                        imageView.setImageBitmap(resource);
                    }
                    if (listener != null) {
                        listener.onFinish(url, resource);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    if (listener != null) {
                        // On failure, the listener gets the onError variant that also takes an
                        // exception naming the URL, and any given view is left as it was.
                        listener.onError(url, ERROR_LOAD_FAILED, new IllegalStateException("image load failed: " + url));
                    }
                }
            });
        }
    }
}
