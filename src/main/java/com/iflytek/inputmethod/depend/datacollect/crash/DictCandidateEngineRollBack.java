package com.iflytek.inputmethod.depend.datacollect.crash;

import android.content.Context;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.util.DictFilterFileUtil;

/**
 * Keeps a dictionary-candidate engine that was marked bad from being loaded again: while the
 * roll-back mark is set, its installed library and resources are taken away so that the next
 * download brings a fresh copy.
 */
public final class DictCandidateEngineRollBack {

    static final String KEY_ROLL_BACK = "key_dict_filter_engine_roll_back";

    private DictCandidateEngineRollBack() {
    }

    public static boolean needRollBack() {
        return RunConfig.getBoolean(KEY_ROLL_BACK, false);
    }

    /**
     * True when the installed engine must not be used; its files are then removed and the
     * installed version forgotten.
     */
    public static boolean checkResIlleagal(Context context) {
        if (!needRollBack()) {
            return false;
        }
        DictFilterFileUtil.uninstallResLibs(context);
        RunConfig.setInt("key_dict_fiter_ver", -1);
        return true;
    }
}
