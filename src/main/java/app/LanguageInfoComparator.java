/*
 * Orders LanguageInfo objects so default languages come before non-default ones, and within the
 * same group by ascending getPosition(). Example: two non-default items at positions 3 and 1 give
 * 3 - 1 = 2, so the second sorts first.
 */
package app;

import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;

import java.util.Comparator;

public class LanguageInfoComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareLanguages((LanguageInfo) o1, (LanguageInfo) o2);
    }

    public int compareLanguages(LanguageInfo i1, LanguageInfo i2) {
        if (i1.isDefaultLanguage() && !i2.isDefaultLanguage()) {
            return -1;
        }
        if (!i1.isDefaultLanguage() && i2.isDefaultLanguage()) {
            return 1;
        }
        int ret = i1.getPosition() - i2.getPosition();
        if (ret == 0) {
            return i1.getPosition() - i2.getPosition();
        }
        return ret;
    }
}
