/*
 * Receives the outcome of one picture commit started by ExpressionManager.collectImage. A failure
 * shows a hint through the panel handler and finishes the listener with false. A success first
 * logs operation events chosen by the item's tag, then finishes the listener with true.
 */
package app

import android.os.Bundle

import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.depend.datacollect.LogAgent
import com.iflytek.inputmethod.depend.input.expression.DoutuCommitResultCallback
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener

class CommitResultReporter(
    private val manager: ExpressionManager,
    private val listener: OnSimpleFinishListener<Boolean>?,
    private val item: ExpressionPictureItem,
    private val extras: Bundle?,
) : DoutuCommitResultCallback {

    override fun onCommitFail(message: String?) {
        // Shows the commit-failed hint as a string resource through openTab, with null as the
        // first argument.
        manager.panelHandler2.openTab(null, R.string.expression_hint_commit_picture_failed)
        listener?.onFinish(false)
    }

    override fun onCommitSuccess() {
        val tag: String? = item.getTag()
        // Only tags "1" through "6" are logged; a null or other tag skips every event, but the
        // listener still receives true.
        if (tag != null && tag in listOf("1", "2", "3", "4", "5", "6")) {
            val id: String? = item.getId()
            val klass: String? = item.getTag()
            // The general event needs both id and tag; a null source becomes an empty suffix, so
            // id "a" with no source gives "a_".
            if (id != null && klass != null) {
                val parameters: MutableMap<String?, String?> = MapUtils.create()
                    .append("d_id", item.getSubtitle())
                    .append("d_class", klass)
                    .append("i_id_source", id + "_" + (item.getSource() ?: ""))
                    .map()
                LogAgent.collectOpLog("FT36023", parameters)
            }
            val tagValue: String? = item.getTag()
            // Tag "2" emits three events keyed by the resource id; two of them pass "oplog_rt" as
            // the extra argument.
            if ("2" == tagValue) {
                LogAgent.collectOpLog(
                    "FT36028",
                    MapUtils.create()
                        .append("i_id", item.getResId())
                        .append("d_type", "1")
                        .map(),
                    "oplog_rt",
                )
                LogAgent.collectOpLog(
                    "FT36081",
                    MapUtils.create()
                        .append("i_id", item.getResId())
                        .map(),
                )
                LogAgent.collectOpLog(
                    "FT36080",
                    MapUtils.create()
                        .append("i_id", item.getResId())
                        .map(),
                    "oplog_rt",
                )
            } else if ("3" == tagValue) {
                // Tag "3" adds search context from extras; with null extras, text and from are
                // null and the position suffix renders as the text null, e.g. "r1_null", and a
                // null source also renders as "null" here.
                val parameters: MutableMap<String?, String?> = MapUtils.create()
                    .append("i_text", extras?.getString("search_text"))
                    .append("i_from", extras?.getString("search_from"))
                    .append("i_id_position", item.getResId() + "_" + extras?.getInt("position"))
                    .append("i_id_source", item.getResId() + "_" + (item.getSource()))
                    .append("i_package", manager.environment.inputData?.getCurrentEditPackageName())
                    .map()
                LogAgent.collectOpLog("FT36038", parameters)
            } else if ("4" == tagValue) {
                // Tags "4" and "5" log only the item id, under different event codes; tags "1" and
                // "6" produce only the general event above.
                val parameters: MutableMap<String?, String?> = MapUtils.create()
                    .append("i_id", item.getId())
                    .map()
                LogAgent.collectOpLog("FT36074", parameters)
            } else if ("5" == tagValue) {
                val parameters: MutableMap<String?, String?> = MapUtils.create()
                    .append("i_id", item.getId())
                    .map()
                LogAgent.collectOpLog("FT36072", parameters)
            }
        }
        // Reached whether or not any event was logged.
        listener?.onFinish(true)
    }
}
