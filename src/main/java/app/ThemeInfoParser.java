/*
 * Parses a theme's info file into a ThemeInfo through the PropFileParseFrame machinery.
 * setThemeLocation fixes where the file lives; parse resets the frame, registers the one file path
 * under TYPE_THEME_INFO and asks for the result of SECTION. ThemeInfoDataParser, which
 * registerAllDataParser binds to that same type, turns each recognised name=value line into one
 * ThemeInfo setter call. Number parsing is lenient, so a malformed value falls back to a default
 * instead of failing the parse.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.common.parse.PropFileParseFrame;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;

import java.io.File;

/**
 * Reads a theme's theme_info.ini, in the assets or on disk, into a ThemeInfo:
 * <pre>
 * [THEME_INFO]
 * ID=...            NAME=...            VERSION=5.1        PROTOCAL_VERSION=1.0
 * THEME_FROM=0      DYNAMIC=0           ALPHA=255
 * DEFAULT_RES=720   RESOLUTION=720,1080
 * MULTI_THEME=0     ATTACHED_SCENES=scene1,scene2
 * SUPPORT_INNER_LAYOUT=0  SUPPORT_CUSTOM_CAND=0  NEED_SAVE=0  NEED_LOWER_CASE=0
 * USE_DEFAULT_OFFSET=0  USE_DEFAULT_SOGO_OFFSET=0  USE_DEFAULT_LANGUAGE_OFFSET=0
 * USE_DEFAULT_SPLIT_OFFSET=0  SUPPORT_BIG_BG_STRETCH=0  START_ANIM_INTERVAL=...
 * ENABLE_EFFECTS=0
 * </pre>
 * (one name=value a line; flags are 1 for true).
 */
public class ThemeInfoParser extends PropFileParseFrame {

    /**
     * Package-private so that ThemeInfoIniParser builds the same path, type key and section as
     * this class.
     */
    static final String THEME_INFO_FILE = "theme_info.ini";
    /**
     * Ties the search path registered in parse to the data parser registered in
     * registerAllDataParser; both must use this same value.
     */
    static final int TYPE_THEME_INFO = 1;
    static final String SECTION = "THEME_INFO";

    private final Context context;
    private boolean inAssets;
    private String themeDir;

    public ThemeInfoParser(Context context) {
        this.context = context;
    }

    /**
     * Must run before parse: with themeDir still null, string concatenation turns the path into
     * "null/theme_info.ini".
     */
    public void setThemeLocation(boolean inAssets, String themeDir) {
        this.inAssets = inAssets;
        this.themeDir = themeDir;
    }

    /** The theme's info; null when the file or its section is missing. */
    public ThemeInfo parse() {
        // Resets the frame's intermediate and parsed data and its search paths before registering,
        // so each parse starts from the one path set by setThemeLocation.
        clearAllMiddleData();
        clearAllPasedData();
        unRegisteParserSearchPath();
        // For themeDir "themes/blue" this is "themes/blue/theme_info.ini", joined with the
        // platform separator.
        registeParserSearchPath(TYPE_THEME_INFO, themeDir + File.separator + THEME_INFO_FILE);
        return (ThemeInfo) getParserResult(TYPE_THEME_INFO, SECTION);
    }

    @Override
    public void registerAllDataParser() {
        registeDataParser(TYPE_THEME_INFO, new ThemeInfoDataParser());
    }

    @Override
    public boolean isFilesInAssets() {
        return inAssets;
    }

    @Override
    public Context getApplacationContext() {
        return context;
    }

    /** The [THEME_INFO] section. */
    static class ThemeInfoDataParser extends AbsComplexDataParser {

        private ThemeInfo info;

        @Override
        public Object obtainResult() {
            return info;
        }

        @Override
        public void newPreParser() {
        }

        @Override
        public void newParserData() {
            // Each call starts a new ThemeInfo, so fields set by earlier parsing are not carried
            // into it; obtainResult returns null until the first call.
            info = new ThemeInfo();
        }

        @Override
        public boolean parserProperty(String name, String value) {
            // Returning false marks the line as not taken; any name not listed below gets false as
            // well.
            if (name == null || value == null) {
                return false;
            }
            // Names match case-insensitively ("alpha" hits "ALPHA"); the values of ID, NAME,
            // DEFAULT_RES and START_ANIM_INTERVAL are stored untrimmed.
            switch (name.toUpperCase()) {
                case "ID":
                    info.setThemeID(value);
                    break;
                case "NAME":
                    info.setThemeName(value);
                    break;
                case "VERSION":
                    info.setThemeVersion(toFloat(value));
                    break;
                case "PROTOCAL_VERSION":
                    info.setProtocalVersion(toFloat(value));
                    break;
                case "THEME_FROM":
                    info.setThemeFrom(toInt(value, 0));
                    break;
                case "DYNAMIC":
                    info.setDynamic(toInt(value, 0));
                    break;
                case "ALPHA":
                    // Unlike the other integers, a malformed ALPHA gives 255 rather than 0.
                    info.setThemeAlaph(toInt(value, 255));
                    break;
                case "DEFAULT_RES":
                    info.setDefaultRes(value);
                    break;
                case "RESOLUTION":
                    info.setResolution(toList(value));
                    break;
                case "MULTI_THEME":
                    info.setMultiTheme(toFlag(value));
                    break;
                case "ATTACHED_SCENES":
                    info.setAttachedScenes(toList(value));
                    break;
                case "SUPPORT_INNER_LAYOUT":
                    info.setSupporInnertLayout(toFlag(value));
                    break;
                case "SUPPORT_CUSTOM_CAND":
                    info.setIsSupportCustomCand(toFlag(value));
                    break;
                case "NEED_SAVE":
                    info.setNeedSave(toFlag(value));
                    break;
                case "NEED_LOWER_CASE":
                    info.setNeedLowerCaseForOldTheme(toFlag(value));
                    break;
                case "USE_DEFAULT_OFFSET":
                    info.setUseDefaultOffset(toFlag(value));
                    break;
                case "USE_DEFAULT_SOGO_OFFSET":
                    info.setUseDefaultSogoOffset(toFlag(value));
                    break;
                case "USE_DEFAULT_LANGUAGE_OFFSET":
                    info.setUseDefaultLanguageOffset(toFlag(value));
                    break;
                case "USE_DEFAULT_SPLIT_OFFSET":
                    info.setUseDefaultSplitOffset(toFlag(value));
                    break;
                case "SUPPORT_BIG_BG_STRETCH":
                    info.setSupportBigBgStretch(toFlag(value));
                    break;
                case "ENABLE_EFFECTS":
                    info.setEnableEffects(toFlag(value));
                    break;
                case "START_ANIM_INTERVAL":
                    info.setStartAnimInterval(value);
                    break;
                default:
                    return false;
            }
            return true;
        }

        private static float toFloat(String value) {
            try {
                // Trims first, so " 5.1" gives 5.1; anything unparsable, such as "v5", gives 0.
                return Float.parseFloat(value.trim());
            } catch (NumberFormatException e) {
                return 0f;
            }
        }

        private static int toInt(String value, int fallback) {
            try {
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        private static boolean toFlag(String value) {
            // Only the value 1 is true: "1" and " 1 " are true, while "2", "true" and "" are
            // false.
            return toInt(value, 0) == 1;
        }

        private static String[] toList(String value) {
            // split drops trailing empty items, so "720,1080," gives two entries; an empty value
            // gives one empty string.
            String[] parts = value.split(",");
            for (int i = 0; i < parts.length; i++) {
                parts[i] = parts[i].trim();
            }
            return parts;
        }
    }
}
