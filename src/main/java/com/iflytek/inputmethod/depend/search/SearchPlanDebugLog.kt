/*
 * Writes debug-level log lines for each stage of a search plan, tagged by its mode: start, detail
 * dump, progress and abort. Every call does nothing unless Logging.isDebugLogging() is true, so
 * the message strings are only built when debug logging is on.
 */
package com.iflytek.inputmethod.depend.search

import com.iflytek.common.util.log.Logging

/**
 * 方案的日志统一工具类
 *
 */
object SearchPlanDebugLog {
    private val TAG_PREFIX = "SearchPlanDebugLog_"

    const val UNKNOWN_PLAN = "-999"

    /**
     * 方案开始
     */
    fun logPlanStart(susMode: String) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG_PREFIX + susMode, "SusMode " + susMode + " handle start")
        }
    }

    /**
     * 方案生效时输出方案的数据
     */
    fun logValidPlanDetailInfo(publicPlanData: SearchPlanPublicData?) {
        if (Logging.isDebugLogging()) {
            // A null plan logs under UNKNOWN_PLAN, giving tag SearchPlanDebugLog_-999, while mode
            // "3" gives SearchPlanDebugLog_3.
            val susMode = publicPlanData?.mSusMode ?: UNKNOWN_PLAN
            Logging.d(TAG_PREFIX + susMode, "Details of plan in process : " + publicPlanData)
        }
    }

    /**
     * 方案生效时输出方案的数据
     */
    fun logValidPlanDetailInfoWithTagSuffix(publicPlanData: SearchPlanPublicData?, tagSuffix: String) {
        if (Logging.isDebugLogging()) {
            val susMode = publicPlanData?.mSusMode ?: UNKNOWN_PLAN
            // With mode "3" and suffix "x" the tag becomes SearchPlanDebugLog_3_x.
            Logging.d(TAG_PREFIX + susMode + '_' + tagSuffix, "Details of plan in process : " + publicPlanData)
        }
    }

    /**
     * 方案进行中，附加信息
     */
    fun logPlanProcess(susMode: String, msg: String) {
        if (Logging.isDebugLogging()) {
            // The status phrase is part of the tag, not the message, so only msg appears as the
            // log text.
            Logging.d(TAG_PREFIX + susMode + " is processing, detailMessage: ", msg)
        }
    }

    /**
     * 方案终止
     */
    fun logPlanAborted(susMode: String, msg: String) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG_PREFIX + susMode + " abort, detailMessage: ", msg)
        }
    }
}
