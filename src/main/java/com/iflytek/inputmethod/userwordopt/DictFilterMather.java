/*
 * Decides whether the dictionary-filter feature applies and caches the answer in static flags
 * shared by all callers. matched(true) returns the cached answer once one exists. matched(false),
 * or any call after cleanCached, recomputes the answer from three checks and stores it. The
 * remaining constants are public limits held alongside.
 */
package com.iflytek.inputmethod.userwordopt;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.voiceassist.SpeechAboutUtil;

public class DictFilterMather {

    public static final int CACHE_LOG_LIMIT = 1000;

    public static boolean mDeleteUserInputLog = true;

    public static final long INPUTLOG_FILE_LIMITB = 5 * 1024 * 1024;
    public static final int INPUTLOG_ITEM_ABOVE_LIMITB = 639;
    public static final int INPUTLOG_ITEM_BELOW_LIMITB = 1;

    private static volatile boolean mMatched = false;
    private static volatile boolean mCached = false;

    public static void cleanCached(){
        mCached = false;
    }

    /**
     * With useCache true and a value already cached, returns it without rechecking; otherwise
     * recomputes and caches it.
     */
    public static boolean matched(boolean useCache){
        if (useCache){
            if (mCached){
                return mMatched;
            }
        }
        mCached = true;
        mMatched = matched();
        return mMatched;
    }
    /**
     * All three checks must hold: the BlcConfig value for this key is non-zero, the candidate
     * config is enabled, and speech has been used; the first check that fails returns false.
     */
    private static boolean matched(){

        boolean gray = BlcConfig.getConfigValue("010289") != 0;
        if (!gray){
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "dictfilter gray fun close");
            }
            return false;
        }

        if (!SpeechAboutUtil.checkCandidateConfig()){
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "candidate fun close");
            }
            return false;
        }

        if (!RunConfig.isSpeechUsed()){
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "no speech user");
            }
            return false;
        }

        return true;
    }



    public static final int USER_DICT_CNT_THRESHOLD = 100;
    public static final int IoLimit = 10;

    private static final String TAG = "uwopt1";

}
