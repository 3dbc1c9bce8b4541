package com.iflytek.inputmethod.depend.input.doutu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.iflytek.inputmethod.depend.input.chatbg.LoadDataCallback;
import com.iflytek.inputmethod.depend.input.expression.DoutuTemplateInfoDataBean;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.PainterMessageHandler;
import app.SaveBitmapTask;

/**
 * Draws the typed keyword onto a meme template (the picture shown in the strip), saves the result
 * as a PNG file in the background and hands its path to the callback as a Result with code 2.
 */
public class DoutuSyntheticPainter {

    private static final int MSG_SAVED = 2;
    /** Text takes at most this share of the picture's width. */
    private static final float TEXT_WIDTH_RATIO = 0.9f;

    public final Result mResult = new Result();
    public LoadDataCallback mCallBack;
    /** Frame interval (ms) of an animated meme. */
    public int mIntervalGif = 100;

    private final Context mContext;
    private final int mSize;
    private final float mScale;
    private final Handler mHandler;

    /**
     * @param size     side of the template picture in the strip, in pixels
     * @param animated whether templates are animated (this painter draws still pictures)
     * @param scale    the sent picture is this many times the strip size
     */
    public DoutuSyntheticPainter(Context context, int size, boolean animated, float scale) {
        mContext = context.getApplicationContext();
        mSize = size;
        mScale = scale <= 0 ? 1f : scale;
        mHandler = new Handler(Looper.getMainLooper(), new PainterMessageHandler(this));
    }

    /**
     * Draws {@code keyword} on the template {@code drawable} in the style of the strip's text view
     * and saves it; the callback gets the Result.
     */
    public void setBgToText(String keyword, DoutuTemplateInfoDataBean bean, Drawable drawable,
                            LoadDataCallback callback, View view) {
        mCallBack = callback;
        if (drawable == null || TextUtils.isEmpty(keyword)) {
            fail();
            return;
        }
        int side = Math.round(mSize * mScale);
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            Bitmap source = ((BitmapDrawable) drawable).getBitmap();
            canvas.drawBitmap(Bitmap.createScaledBitmap(source, side, side, true), 0, 0, null);
        } else {
            Drawable copy = drawable.getConstantState() != null
                    ? drawable.getConstantState().newDrawable().mutate() : drawable;
            copy.setBounds(0, 0, side, side);
            copy.draw(canvas);
        }
        drawKeyword(canvas, keyword, side, view instanceof TextView ? (TextView) view : null);
        AsyncExecutor.execute(new SaveBitmapTask(this, bitmap));
    }

    private void drawKeyword(Canvas canvas, String keyword, int side, TextView style) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(style != null && style.getTypeface() != null ? style.getTypeface() : Typeface.DEFAULT_BOLD);
        float textSize = style != null ? style.getTextSize() * mScale : side / 6f;
        paint.setTextSize(textSize);
        float maxWidth = side * TEXT_WIDTH_RATIO;
        float width = paint.measureText(keyword);
        if (width > maxWidth) {
            paint.setTextSize(textSize * maxWidth / width);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = side - side * 0.06f - metrics.descent;
        // A dark outline under the fill keeps the word readable on any template.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(2f, paint.getTextSize() / 8f));
        paint.setColor(Color.BLACK);
        canvas.drawText(keyword, side / 2f, baseline, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawText(keyword, side / 2f, baseline, paint);
    }

    /** Saves the picture as a PNG and reports its path (runs off the main thread). */
    public void saveToFile(Bitmap bitmap) throws IOException {
        File dir = new File(mContext.getCacheDir(), "doutu_synthetic");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, System.currentTimeMillis() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("cannot encode " + file);
            }
        } finally {
            out.close();
        }
        mHandler.obtainMessage(MSG_SAVED, file.getAbsolutePath()).sendToTarget();
    }

    private void fail() {
        mResult.mCode = 0;
        mResult.mInfo = null;
        if (mCallBack != null) {
            mCallBack.onDataLoaded(mResult);
        }
    }
}
