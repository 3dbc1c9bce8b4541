package app;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

/**
 * The look of the menu panel's tab strip as the current skin gives it: the tab background, the
 * tinted tab icons and the tab text colours (MenuTabStyleProvider supplies it, MenuTabView reads it).
 */
public interface TabSkinCallback {

    Drawable getBackgroundDrawable();

    Drawable createIconDrawable(int iconResId);

    ColorStateList createTextColorList();
}
