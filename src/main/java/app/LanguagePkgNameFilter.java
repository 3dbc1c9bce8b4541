package app;

import com.iflytek.inputmethod.depend.input.language.constant.LanguageConstant;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the language package files of a folder: names of the form language_<name>_<version>.zip.
 */
public class LanguagePkgNameFilter implements FilenameFilter {

    @Override
    public boolean accept(File dir, String name) {
        return name != null && name.endsWith(LanguageConstant.PKG_SUFFIX)
                && name.matches(LanguageConstant.LAN_PKG_REGULAR);
    }
}
