package app;

import android.content.Context;

/**
 * Builds the style data of a theme of the old protocol (below 1.0) from its folder: the images of
 * the matched resolution folder are scaled from the default one by the ratio of the two. The
 * subclasses stand for the kinds of old themes (custom candidate bar, inner layout, phone pad,
 * imported, default, legacy) that ThemeDataManager tells apart.
 */
abstract class ThemeDataBuilder {

    protected String themeDir;
    protected Context context;

    void setThemeDir(String themeDir) {
        this.themeDir = themeDir;
    }

    void setContext(Context context) {
        this.context = context;
    }

    /** The theme's style data for the matched folder; scale is matched over default resolution. */
    ThemeStyleData build(String matchedDir, String defaultDir, float scale) {
        ThemeStyleData styles = new ThemeStyleData();
        float layoutScale = (scale > 0 && !Float.isInfinite(scale) && !Float.isNaN(scale)) ? scale : 1.0f;
        styles.setLayoutScale(layoutScale, layoutScale, layoutScale);
        return styles;
    }
}
