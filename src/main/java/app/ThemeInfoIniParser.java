package app;

import android.content.Context;

import com.iflytek.inputmethod.common.parse.PropFileParseFrame;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;

import java.io.File;

/**
 * Reads the theme_info.ini of a theme unpacked on disk (the format of ThemeInfoParser).
 */
public class ThemeInfoIniParser extends PropFileParseFrame {

    private String themeDir;

    public void setThemeDir(String themeDir) {
        this.themeDir = themeDir;
    }

    /** The theme's info; null when the file or its section is missing. */
    public ThemeInfo parse() {
        clearAllMiddleData();
        clearAllPasedData();
        unRegisteParserSearchPath();
        registeParserSearchPath(ThemeInfoParser.TYPE_THEME_INFO, themeDir + File.separator + ThemeInfoParser.THEME_INFO_FILE);
        return (ThemeInfo) getParserResult(ThemeInfoParser.TYPE_THEME_INFO, ThemeInfoParser.SECTION);
    }

    @Override
    public void registerAllDataParser() {
        registeDataParser(ThemeInfoParser.TYPE_THEME_INFO, new ThemeInfoParser.ThemeInfoDataParser());
    }

    @Override
    public boolean isFilesInAssets() {
        return false;
    }

    @Override
    public Context getApplacationContext() {
        return null;
    }
}
