/*
 * Glide listener for GIF loads. Once a GIF is ready, it adds up the delays of all its frames and
 * posts message 1 to the GifAnimationManager handler after that many milliseconds, timed to the
 * end of one pass. Failed loads are ignored and errors while reading delays are swallowed. False
 * is returned on every path, so Glide's normal target handling still runs.
 */
package app;

import android.support.annotation.Nullable;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.iflytek.inputmethod.common.image.glide.GlideUtils;

class GifDelayListener implements RequestListener<GifDrawable> {
    final GifAnimationManager manager;

    GifDelayListener(GifAnimationManager gifAnimationManager) {
        this.manager = gifAnimationManager;
    }

    @Override
    public boolean onResourceReady(GifDrawable drawable, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
        return handleResourceReady(drawable, model, target, dataSource, isFirstResource);
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
        return false;
    }

    public boolean handleResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
        try {
            if (resource != null) {
                GifDecoder gifDecoder = GlideUtils.getDecoder(resource);
                // Without a decoder the frame delays can't be read, so no message is posted.
                if (gifDecoder == null) {
                    return false;
                }
                // Sum of all frame delays gives the duration of one full loop
                int totalTime = 0;
                for (int i = 0; i < resource.getFrameCount(); i++) {
                    totalTime += gifDecoder.getDelay(i);
                }
                // For example, frames of 100, 100 and 200 ms post the message after 400 ms, and a
                // GIF with no frames posts it immediately.
                this.manager.handler.sendEmptyMessageDelayed(1, (long) totalTime);
            }
        } catch (Throwable th) {
        }
        return false;
    }
}
