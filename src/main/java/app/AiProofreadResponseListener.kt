/*
 * Handles the reply to a proofreading request: the outer JSON carries a header code and a payload
 * whose tcs_result text is Base64 of an inner JSON with its own code, message and data. Each layer
 * is checked in turn, and a failure at any layer ends in a hint on the panel. On success the
 * controller's matches, errorCount, sessionKey and proofreadText are filled, then the panel shows
 * the result and a stat task is posted to the executor. Both the success and error callbacks call
 * presenter onShow2 before anything else.
 */
package app

import android.util.Base64
import com.iflytek.common.lib.net.exception.FlyNetException
import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.blc.net.listener.SimpleRequestListener
import org.json.JSONObject

/**
 * Every failure path shows the common network-error hint and stops; only a parsed result or a
 * null body reaches showResult.
 */
internal class AiProofreadResponseListener(
    val controller: AiProofreadAssist,
    val assistContext: AssistContext
) : SimpleRequestListener {

    /**
     * Returns with no UI change and no stat report when the panel is gone, so a reply that arrives
     * after the panel closed is dropped.
     */
    override fun onSuccess(result: ByteArray?, requestId: Long) {
        if (controller.panel == null) {
            return
        }
        controller.presenter?.onShow2()
        // A null body skips parsing and falls through to showResult, which then shows whatever
        // errorCount and proofreadText the controller already holds.
        if (result != null) {
            val responseStr = String(result, Charsets.UTF_8)
            try {
                val jsonObject = JSONObject(responseStr)
                val headerObject = jsonObject.optJSONObject("header")
                // A missing header or payload throws here and below; the catch logs it, shows the
                // network-error hint and stops.
                if (headerObject!!.getInt("code") != 0) {
                    val hintStr = assistContext.context.resources.getString(
                        R.string.common_hint_network_error
                    )
                    val panel = controller.panel
                    panel?.showHint(hintStr)
                    return
                }
                val payloadObject = jsonObject.optJSONObject("payload")
                val tcsResultObj = payloadObject!!.optJSONObject("tcs_result")
                // optJSONObject gives null for a missing tcs_result, and getString on it throws,
                // which lands in the catch below.
                val text = tcsResultObj.getString("text")
                val textBytes = text.toByteArray()
                // Base64 decoding uses NO_WRAP, and the decoded bytes are read as UTF-8 JSON.
                val resultBytes = Base64.decode(textBytes, Base64.NO_WRAP)
                val resultStr = String(resultBytes, Charsets.UTF_8)
                val dataObj = JSONObject(resultStr)
                val code = dataObj.getInt("code")
                val message = dataObj.getString("message")
                if (Logging.isDebugLogging()) {
                    Logging.d("AiProofreadModule", "response engine code:$code,message:$message")
                }
                // A non-zero engine code in the inner JSON gets the same hint as a transport
                // failure.
                if (code != 0) {
                    val hintStr = assistContext.context.resources.getString(
                        R.string.common_hint_network_error
                    )
                    val panel = controller.panel
                    panel?.showHint(hintStr)
                    return
                }
                val dataDetailObject = dataObj.optJSONObject("data")
                if (Logging.isDebugLogging()) {
                    Logging.d("AiProofreadModule", "response data:$dataDetailObject")
                }
                if (dataDetailObject == null) {
                    val hintStr = assistContext.context.resources.getString(
                        R.string.common_hint_network_error
                    )
                    val panel = controller.panel
                    panel?.showHint(hintStr)
                    return
                }
                val itemObject = dataDetailObject.optJSONObject("item")
                // With no item object, matches and errorCount keep their values from the last
                // reply, and only sessionKey and proofreadText are rebuilt.
                if (itemObject != null) {
                    val fragmentArr = itemObject.optJSONArray("vec_fragment")
                    // An empty or missing fragment array means there is nothing to correct, so
                    // errorCount is reset to 0 before the no-need stat task reads it.
                    if (fragmentArr == null || fragmentArr.length() <= 0) {
                        val hintStr = assistContext.context.resources.getString(
                            R.string.ai_proofread_no_need_proofread
                        )
                        val panel = controller.panel
                        panel?.showHint(hintStr, false)
                        controller.errorCount = 0
                        val statTask = ProofreadNoNeedReporter(this)
                        assistContext.executor.post(statTask)
                        return
                    }
                    // Clearing first makes each reply replace the earlier matches rather than add
                    // to them.
                    controller.matches.clear()
                    val listData = ProofreadParser.parseFragments(fragmentArr)
                    controller.matches.addAll(listData)
                    // errorCount is the raw fragment count, not the size of the parsed list: 3
                    // fragments give 3.
                    controller.errorCount = fragmentArr.length()
                }
                // optString yields an empty string when text is absent, and this value goes with
                // the matches into buildProofreadText.
                controller.sessionKey = dataDetailObject.optString("text")
                val proofreadText = ProofreadParser.buildProofreadText(
                    assistContext,
                    controller.matches,
                    controller.sessionKey,
                    controller.spanListener
                )
                controller.proofreadText = proofreadText
            } catch (exception: Exception) {
                if (Logging.isDebugLogging()) {
                    ErrorLogger.log(exception)
                }
                val hintStr = assistContext.context.resources.getString(
                    R.string.common_hint_network_error
                )
                controller.panel?.showHint(hintStr)
                return
            }
        }
        val panel = controller.panel
        // errorCount is passed for both count arguments.
        panel?.showResult(controller.errorCount, controller.errorCount, controller.proofreadText, true)
        // The task runs later on the executor and reads controller.errorCount at that time.
        val statTask = ProofreadFinishReporter(this)
        assistContext.executor.post(statTask)
    }

    /**
     * Nothing is done on completion, because every outcome is handled in onSuccess or onError.
     */
    override fun onComplete(requestId: Long) {
    }

    /**
     * A request failure shows the same network-error hint, and no stat task is posted.
     */
    override fun onError(error: FlyNetException?, requestId: Long) {
        if (Logging.isDebugLogging()) {
            Logging.d("AiProofreadModule", "request ai proofread err : ${error?.message}")
        }
        controller.presenter?.onShow2()
        val hintStr = assistContext.context.resources.getString(
            R.string.common_hint_network_error
        )
        val panel = controller.panel
        panel?.showHint(hintStr)
    }
}
