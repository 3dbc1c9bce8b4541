package app;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawingProxy;

/**
 * The current skin's look for the menu edit screens' items (KeyStyleResolver builds it from the
 * skin): backgrounds, text colours and sizes, fonts, and the key drawables of each state.
 */
public interface ThemeResources {

    Drawable getDefaultBackground();

    int getTextColor();

    int getSelectedColor();

    float getTextSize();

    Typeface getTypeface();

    boolean isEtText();

    TextDrawingProxy getTextDrawingProxy();

    Drawable createPressedDrawable();

    /** The menu's icon font. */
    Typeface getFont();

    float scaleSize(float size);

    int getDefaultColor();

    Drawable getKeyIcon();

    int getPadding();

    Drawable getStateDrawable(int state);

    Drawable getSecondaryDrawable(int secondaryState);

    Drawable getTertiaryDrawable(int tertiaryState);
}
