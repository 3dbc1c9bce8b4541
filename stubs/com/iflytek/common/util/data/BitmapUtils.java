/*
 * Stand-in for the maker's bitmap utility library (com.iflytek.common.util.data): scaling, blur,
 * file and Base64 conversion of bitmaps with the platform's own Bitmap API, written from the calls
 * that the project makes.
 */
package com.iflytek.common.util.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class BitmapUtils {

    /** Picture types that getPictureType tells apart by their leading bytes; 0 is none of them. */
    private static final int TYPE_UNKNOWN = 0;
    private static final int TYPE_JPG = 1;
    private static final int TYPE_PNG = 2;
    private static final int TYPE_GIF = 3;
    private static final int TYPE_BMP = 4;
    private static final int TYPE_WEBP = 5;

    private BitmapUtils() {
    }

    public static BitmapDrawable createBitmapDrawable(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return context != null ? new BitmapDrawable(context.getResources(), bitmap) : new BitmapDrawable(bitmap);
    }

    /**
     * Draws the drawable into a bitmap 1/scale of its size (at least 1x1); null when it has no size.
     */
    public static Bitmap createScaleBitmap(Drawable drawable, int scale) {
        if (drawable == null) {
            return null;
        }
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : drawable.getBounds().width();
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : drawable.getBounds().height();
        if (width <= 0 || height <= 0) {
            return null;
        }
        int s = Math.max(scale, 1);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width / s, 1), Math.max(height / s, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(bitmap.getWidth() / (float) width, bitmap.getHeight() / (float) height);
        android.graphics.Rect old = new android.graphics.Rect(drawable.getBounds());
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        drawable.setBounds(old);
        return bitmap;
    }

    /**
     * Blurs the bitmap with the given radius. With reuse the result is written into the bitmap
     * itself when it is mutable, else into a copy.
     */
    public static Drawable blur(boolean reuse, Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return null;
        }
        Bitmap target = reuse && bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        boxBlur(target, radius);
        return new BitmapDrawable(target);
    }

    /**
     * Shrinks the bitmap by the factor and blurs it (radius 8 of the small bitmap).
     */
    public static Bitmap createBlurBitmapFromDrawable(Bitmap bitmap, float scale) {
        if (bitmap == null) {
            return null;
        }
        float s = scale > 1f ? scale : 1f;
        int w = Math.max((int) (bitmap.getWidth() / s), 1);
        int h = Math.max((int) (bitmap.getHeight() / s), 1);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        boxBlur(small, 8);
        return small;
    }

    /** Two passes of a horizontal and a vertical box blur, in place. */
    private static void boxBlur(Bitmap bitmap, int radius) {
        if (radius < 1) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            blurLine(pixels, tmp, w, h, radius, true);
            blurLine(tmp, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private static void blurLine(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = horizontal ? in[line * w + k] : in[k * w + line];
                    a += Color.alpha(c);
                    red += Color.red(c);
                    g += Color.green(c);
                    b += Color.blue(c);
                    n++;
                }
                int idx = horizontal ? line * w + i : i * w + line;
                out[idx] = Color.argb(a / n, red / n, g / n, b / n);
            }
        }
    }

    public static Bitmap createBitmapFromIs(InputStream inputStream, BitmapFactory.Options options, boolean closeStream) {
        if (inputStream == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(inputStream, null, options);
        } catch (IllegalArgumentException | OutOfMemoryError e) {
            return null;
        } finally {
            if (closeStream) {
                closeQuietly(inputStream);
            }
        }
    }

    /** Scales to the given size; the source is recycled when asked and it is not the result. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, boolean recycle) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (recycle && scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    public static String convertBitmapToBase64(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Decodes the picture behind the uri no larger than maxWidth x maxHeight and returns it as
     * JPEG bytes of the given quality; null when it cannot be read.
     */
    public static byte[] createBitmapFormUri(Context context, Uri uri, int maxWidth, int maxHeight, int quality) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            closeQuietly(in);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            closeQuietly(in);
            if (bitmap == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            bitmap.recycle();
            return out.toByteArray();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /** Writes the bitmap as a full-quality JPEG, the ".jpg" files its callers name. */
    public static boolean saveBitmapToFile(Bitmap bitmap, String dir, String fileName, boolean recycle) {
        return saveBitmapToFile(bitmap, dir, fileName, recycle, 100, false);
    }

    /** Writes the bitmap as PNG or JPEG of the given quality into dir/fileName. */
    public static boolean saveBitmapToFile(Bitmap bitmap, String dir, String fileName, boolean recycle, int quality, boolean png) {
        if (bitmap == null || dir == null || fileName == null) {
            return false;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, fileName));
            return bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
            if (recycle) {
                bitmap.recycle();
            }
        }
    }

    /** Reads the leading bytes of the file: TYPE_JPG, TYPE_PNG, TYPE_GIF, TYPE_BMP, TYPE_WEBP or 0. */
    public static int getPictureType(File file) {
        if (file == null || !file.isFile()) {
            return TYPE_UNKNOWN;
        }
        byte[] head = new byte[12];
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            if (in.read(head) < 4) {
                return TYPE_UNKNOWN;
            }
        } catch (IOException e) {
            return TYPE_UNKNOWN;
        } finally {
            closeQuietly(in);
        }
        if ((head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8) {
            return TYPE_JPG;
        }
        if ((head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return TYPE_PNG;
        }
        if (head[0] == 'G' && head[1] == 'I' && head[2] == 'F') {
            return TYPE_GIF;
        }
        if (head[0] == 'B' && head[1] == 'M') {
            return TYPE_BMP;
        }
        if (head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F' && head[8] == 'W' && head[9] == 'E') {
            return TYPE_WEBP;
        }
        return TYPE_UNKNOWN;
    }

    /** Re-encodes a picture file as JPEG (transparent parts on white); false when it cannot. */
    public static boolean changePngToJpg(String sourcePath, String outPath) {
        Bitmap source = BitmapFactory.decodeFile(sourcePath);
        if (source == null) {
            return false;
        }
        Bitmap flat = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(flat);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(source, 0, 0, null);
        source.recycle();
        File out = new File(outPath);
        return saveBitmapToFile(flat, out.getParent() == null ? "." : out.getParent(), out.getName(), true, 100, false);
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
