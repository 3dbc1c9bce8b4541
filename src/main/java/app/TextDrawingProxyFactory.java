package app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawingProxy;

import java.io.File;

/**
 * Makes text drawing proxies: a plain one, or one that draws with the font file of a skin.
 */
public final class TextDrawingProxyFactory {

    private TextDrawingProxyFactory() {
    }

    /** Draws with the paint as it is. */
    public static TextDrawingProxy create() {
        return (canvas, text, x, y, paint) -> canvas.drawText(text, x, y, paint);
    }

    /** Draws with the font at the path; a missing or unreadable font keeps the paint's own. */
    public static TextDrawingProxy create(Context context, String fontPath) {
        Typeface typeface = null;
        if (fontPath != null && new File(fontPath).isFile()) {
            try {
                typeface = Typeface.createFromFile(fontPath);
            } catch (RuntimeException e) {
                typeface = null;
            }
        }
        final Typeface font = typeface;
        return (Canvas canvas, String text, float x, float y, Paint paint) -> {
            Typeface old = paint.getTypeface();
            if (font != null) {
                paint.setTypeface(font);
            }
            canvas.drawText(text, x, y, paint);
            paint.setTypeface(old);
        };
    }
}
