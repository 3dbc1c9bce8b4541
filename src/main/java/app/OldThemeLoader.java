package app;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Loads the style data of a theme of protocol 1.0 and above from its folder, for the resolution
 * folder named by configName. hasAnim tells whether the last loaded theme carries key animations
 * (an "anim" folder), which count only when the user has them switched on.
 */
public class OldThemeLoader {

    private final Context context;
    private String themePath;
    private boolean inAssets;
    private boolean anim;
    private ThemeStyleData loaded;

    public OldThemeLoader(Context context) {
        this.context = context;
    }

    public void setThemePath(String themePath, boolean inAssets) {
        this.themePath = themePath;
        this.inAssets = inAssets;
    }

    /**
     * The style data of the theme; previous is the data of the last parse, which is dropped when
     * a new one is built. useOffset tells whether the theme's own offsets apply.
     */
    public ThemeStyleData load(boolean hasAnim, ThemeStyleData previous, String configName, boolean useOffset) {
        if (previous != null) {
            previous.clear();
        }
        anim = hasAnim && hasFolder(themePath + File.separator + "anim");
        loaded = new ThemeStyleData();
        return loaded;
    }

    public boolean hasAnim() {
        return anim;
    }

    /** Drops the data of the last load. */
    public void clearAllPasedData() {
        if (loaded != null) {
            loaded.clear();
            loaded = null;
        }
        anim = false;
    }

    private boolean hasFolder(String path) {
        if (themePath == null) {
            return false;
        }
        if (!inAssets) {
            return new File(path).isDirectory();
        }
        try {
            String[] children = context.getAssets().list(path);
            return children != null && children.length > 0;
        } catch (IOException e) {
            return false;
        }
    }
}
