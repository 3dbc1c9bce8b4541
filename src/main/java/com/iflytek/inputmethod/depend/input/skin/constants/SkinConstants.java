package com.iflytek.inputmethod.depend.input.skin.constants;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;

import java.io.File;

/**
 * Ids of the built-in default skins and where installed theme files lie.
 *
 * The default skins come in light/dark twins: the newer default white and black, the default
 * white and black, and the XiaoMi white and black.
 */
public final class SkinConstants {

    private static final String NEWER_DEFAULT_WHITE = "980106c0-d2d2-11e9-aaef-0800200c9a66";
    private static final String NEWER_DEFAULT_BLACK = "a4fba0b0-d2d2-11e9-aaef-0800200c9a66";
    private static final String DEFAULT_WHITE = "fb8f9b60-b83c-11e6-9598-0800200c9a66";
    private static final String DEFAULT_BLACK = "dd0bed70-bd18-11e6-9598-0800200c9a66";
    private static final String XIAOMI_DEFAULT_WHITE = "363bef81-46b5-11e4-916c-0800200c9a66";
    private static final String XIAOMI_DEFAULT_BLACK = "363bef80-46b5-11e4-916c-0800200c9a66";

    /** Sub folder of a skin that holds its vibration templates, placed between the skin folder and a template name. */
    public static final String VIBRATE_TEMPLATE_NAME_SUFFIX = File.separator + "vibrate" + File.separator;

    private SkinConstants() {
    }

    public static boolean isDefaultBlackSkin(String skinId) {
        return NEWER_DEFAULT_BLACK.equalsIgnoreCase(skinId) || DEFAULT_BLACK.equalsIgnoreCase(skinId)
                || XIAOMI_DEFAULT_BLACK.equalsIgnoreCase(skinId);
    }

    public static boolean isNewerDefaultWhiteSkin(String skinId) {
        return NEWER_DEFAULT_WHITE.equalsIgnoreCase(skinId);
    }

    public static boolean isNewerDefaultWhiteBlackSkin(String skinId) {
        return NEWER_DEFAULT_WHITE.equalsIgnoreCase(skinId) || NEWER_DEFAULT_BLACK.equalsIgnoreCase(skinId);
    }

    public static boolean isXiaoMiDefaultWhiteSkin(String skinId) {
        return XIAOMI_DEFAULT_WHITE.equalsIgnoreCase(skinId);
    }

    /** True while the skin in use is one of the built-in default skins. */
    public static boolean isCurrentDefaultSkin() {
        String skinId = RunConfig.getCurrentSkinId();
        return isNewerDefaultWhiteBlackSkin(skinId) || DEFAULT_WHITE.equalsIgnoreCase(skinId)
                || DEFAULT_BLACK.equalsIgnoreCase(skinId) || XIAOMI_DEFAULT_WHITE.equalsIgnoreCase(skinId)
                || XIAOMI_DEFAULT_BLACK.equalsIgnoreCase(skinId);
    }

    /** The light twin of a dark default skin and the other way round; any other id stays. */
    public static String getTwinnedThemeIdOf(String themeId) {
        String[][] twins = {{NEWER_DEFAULT_WHITE, NEWER_DEFAULT_BLACK}, {DEFAULT_WHITE, DEFAULT_BLACK},
                {XIAOMI_DEFAULT_WHITE, XIAOMI_DEFAULT_BLACK}};
        for (String[] twin : twins) {
            if (twin[0].equalsIgnoreCase(themeId)) {
                return twin[1];
            }
            if (twin[1].equalsIgnoreCase(themeId)) {
                return twin[0];
            }
        }
        return themeId;
    }

    /** A theme skin is one converted from another source (its themeFrom is not 0). */
    public static boolean isThemeSkin(ThemeInfo themeInfo) {
        return themeInfo != null && themeInfo.getThemeFrom() != 0;
    }

    /** Folder on the shared storage where downloaded theme files (id.it) are kept. */
    public static String getSdcardSkinThemeFileDir() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator + "iFlyIME"
                + File.separator + "skin" + File.separator + "theme";
    }

    /** Folder in the app's private files for theme files downloaded as theme skins. */
    public static String getThemeSkinFileDir(Context context) {
        if (context == null) {
            return null;
        }
        return context.getFilesDir().getAbsolutePath() + File.separator + "skin"
                + File.separator + "theme_skin";
    }

    /**
     * The installed file of the theme: first the private theme skin folder, then the shared one,
     * each as id.it or id.is. Null when there is none.
     */
    public static File getExistThemePath(Context context, String themeId) {
        if (TextUtils.isEmpty(themeId)) {
            return null;
        }
        String[] dirs = {getThemeSkinFileDir(context), getSdcardSkinThemeFileDir()};
        // the theme skin (.it) and theme (.is) file formats
        String[] formats = {".it", ".is"};
        for (String dir : dirs) {
            if (dir == null) {
                continue;
            }
            for (String format : formats) {
                File file = new File(dir, themeId + format);
                if (file.exists()) {
                    return file;
                }
            }
        }
        return null;
    }
}
