/*
 * Sends share-related operation logs through LogAgent.collectOpLog. Each method puts string values
 * into a MapUtils map under its own event code.
 */
package app

import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.depend.datacollect.LogAgent

/**
 * <p>
 * 热词统计
 * Hot words statistics
 *
 */
internal class HotWordStats {

    companion object {

        /**
         * 统计时长
         *
         */
        @JvmStatic
        fun logShareDuration(start: Long, end: Long, from: Int) {
            // Whole seconds, truncated. Example: start 1000 and end 3500 give 2500 / 1000 = 2. The
            // value is negative if end is earlier than start.
            val duration = (end - start) / 1000
            LogAgent.collectOpLog(
                "FT49156",
                MapUtils.create()
                    .append("i_duration", duration.toString())
                    .append("d_from", from.toString())
                    .map()
            )
        }

        /**
         * 统计热词名称
         */
        @JvmStatic
        fun logHotWordName(name: String) {
            // 热词名称
            LogAgent.collectOpLog(
                "FT49157", MapUtils.create()
                    .append("i_name", name)
                    .map()
            )
        }

        /**
         * 统计热词分类
         */
        @JvmStatic
        fun logHotWordType(dType: String, name: String) {
            // 热词分类
            LogAgent.collectOpLog(
                "FT49158", MapUtils.create()
                    .append("i_name", name)
                    .append("d_type", dType)
                    .map()
            )
        }
    }
}
