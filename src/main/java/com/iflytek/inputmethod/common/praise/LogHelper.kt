package com.iflytek.inputmethod.common.praise

import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.depend.datacollect.LogAgent

/**
 * Op logs of the praise guide.
 */
public object LogHelper {

    private const val OP_CODE_GUIDE_SHOW = "FT99001"

    /** Logs that a praise guide was shown; dFrom tells which event brought it up. */
    @JvmStatic
    fun logGuideShow(dFrom: String) {
        LogAgent.collectOpLog(OP_CODE_GUIDE_SHOW, MapUtils.create().append("d_from", dFrom).map())
    }
}
