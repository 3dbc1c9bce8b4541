package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.input.skin.SkinDirUtils;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;
import com.iflytek.inputmethod.service.data.DataUtils;
import com.iflytek.inputmethod.service.data.entity.ResData;
import com.iflytek.inputmethod.service.data.interfaces.IResConfig;

import java.io.File;

/**
 * One theme pack laid over the main theme: its folder (in the assets under theme/, else under the
 * theme pack root), its theme info, and the style data parsed for the screen. Its styles are
 * looked up under its key, which they carry as their style argument.
 */
class SubThemeHolder {

    private final Context context;
    private final boolean hasAnim;
    private String dir;
    private boolean inAssets;
    private String key;
    private ThemeInfo themeInfo;
    private String matchedDir;
    private ThemeStyleData styleData;
    private OldThemeLoader loader;

    SubThemeHolder(Context context, boolean hasAnim) {
        this.context = context;
        this.hasAnim = hasAnim;
    }

    /** type 1: the pack lies in the assets; 0: in the app's files. */
    void init(String path, int type, String key) {
        this.inAssets = type == 1;
        this.dir = inAssets ? "theme" + File.separator + path
                : SkinDirUtils.getThemePackRootDirPath(context) + File.separator + path;
        this.key = key;
    }

    /** Reads the pack's theme info. */
    void load() {
        ThemeInfoParser parser = new ThemeInfoParser(context);
        parser.setThemeLocation(inAssets, dir);
        themeInfo = parser.parse();
    }

    /**
     * Parses the pack's styles for the screen; scene is the main theme's scene and picks the
     * pack's attached folder of that name when the pack has one.
     */
    void parse(String scene, int screenType, int screenWidth, int screenHeight) {
        if (themeInfo == null) {
            return;
        }
        String themeDir = dir;
        String[] scenes = themeInfo.getAttachedScenes();
        if (scene != null && scenes != null) {
            for (String s : scenes) {
                if (scene.equals(s)) {
                    themeDir = dir + File.separator + "attach" + File.separator + scene;
                    break;
                }
            }
        }
        ResData resData = DataUtils.getResData(screenType, screenWidth, screenHeight,
                themeInfo.getDefaultRes(), themeInfo.getResolution(), false);
        matchedDir = resData != null ? resData.mMatched_dir : null;
        if (loader == null) {
            loader = new OldThemeLoader(context);
        }
        loader.setThemePath(themeDir, inAssets);
        styleData = loader.load(hasAnim, styleData, matchedDir, true);
        dir = themeDir;
    }

    ThemeStyleData getStyleData() {
        return styleData;
    }

    String getStyleFromArg() {
        return key;
    }

    boolean isInAssets() {
        return inAssets;
    }

    /** ttf: the pack folder; png: the res folder of the matched resolution. */
    String getDir(IResConfig.ResDataType type, boolean isGroup, String subThemeFlag) {
        switch (type) {
            case ttf:
                return dir + File.separator;
            case png:
                return matchedDir == null ? null
                        : dir + File.separator + matchedDir + File.separator + "res" + File.separator;
            default:
                return null;
        }
    }

    void clear() {
        if (loader != null) {
            loader.clearAllPasedData();
        }
        styleData = null;
        themeInfo = null;
    }
}
