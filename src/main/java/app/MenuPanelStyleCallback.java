package app;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawingProxy;

/**
 * The look of the in-keyboard menu panel as the current skin gives it: the panel and item
 * backgrounds, the item colours and text sizes, the typefaces, and the icons per item icon key.
 */
public interface MenuPanelStyleCallback {

    Drawable getPanelBackground();

    Drawable getNormalBackground();

    /** Background behind an item in elderly mode. */
    Drawable getElderDrawable();

    int getNormalColor();

    int getSelectedColor();

    int getTextColor();

    float getTextSize();

    /** Icon text size in px for the item's text size level. */
    float getTextSizeLevel(int level);

    int getItemWidth();

    Typeface getTypeface();

    Typeface getFallbackTypeface();

    /** Whether item names are drawn through the skin's text drawing proxy. */
    boolean isUseTextProxy();

    TextDrawingProxy getDrawingProxy();

    /** The skin's icon for the icon key, or null to use the item's own logo or text. */
    Drawable getIconDrawable(String iconKey);

    Drawable getIconBackgroundDrawable(String iconKey);

    Drawable getItemBackgroundDrawable(String iconKey);
}
