/*
 * Decodes bitmaps from assets or file paths, optionally keeping the 32 most recently used in an
 * LRU cache. getBitmap checks the cache, decodes on a miss, and caches only successful decodes, so
 * a failed source is tried again on every call.
 */
package com.iflytek.inputmethod.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

/** Decodes small pictures from the assets or from files, keeping the recent ones (when asked to cache). */
public class SimpleImageLoader {

    private final Context context;
    private final LruCache<String, Bitmap> cache;

    public SimpleImageLoader(Context context, boolean useCache) {
        this.context = context;
        // LruCache counts entries by default, so 32 means 32 bitmaps whatever their sizes.
        this.cache = useCache ? new LruCache<String, Bitmap>(32) : null;
    }

    public Bitmap getBitmap(String path, boolean isAsset) {
        if (path == null) {
            return null;
        }
        // The prefix keeps an asset and a file with the same path, such as "a.png", as separate
        // cache entries.
        String key = (isAsset ? "asset:" : "file:") + path;
        Bitmap bitmap = cache == null ? null : cache.get(key);
        if (bitmap != null) {
            return bitmap;
        }
        if (isAsset) {
            InputStream in = null;
            try {
                in = context.getAssets().open(path);
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                bitmap = null;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } else {
            // decodeFile answers null for a missing or undecodable file instead of throwing.
            bitmap = BitmapFactory.decodeFile(path);
        }
        if (bitmap != null && cache != null) {
            cache.put(key, bitmap);
        }
        return bitmap;
    }
}
