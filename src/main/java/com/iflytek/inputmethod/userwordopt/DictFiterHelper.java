package com.iflytek.inputmethod.userwordopt;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.figi.FIGI;

import java.io.File;

/**
 * Runs the user-dictionary filter with the filter engine. Empty paths stand for the defaults:
 * the user dictionary words file and the input log that UserIIHelper writes.
 */
public final class DictFiterHelper {

    static final String USER_DICT_FILE = "uw_userdict.txt";

    private DictFiterHelper() {
    }

    /** Whether the filtered word list was made; false when the engine cannot start. */
    public static boolean doFilter(String dict, String inputlog) {
        Context context = FIGI.getBundleContext().getApplicationContext();
        if (TextUtils.isEmpty(dict)) {
            dict = new File(context.getFilesDir(), USER_DICT_FILE).getAbsolutePath();
        }
        if (TextUtils.isEmpty(inputlog)) {
            inputlog = UserIIHelper.inputLogFile(context).getAbsolutePath();
        }
        DictFilterCandidateEngine engine = new DictFilterCandidateEngine(context);
        Boolean ready = engine.init();
        return ready != null && ready && engine.doFilter(dict, inputlog);
    }
}
