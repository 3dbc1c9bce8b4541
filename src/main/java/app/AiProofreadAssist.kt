/*
 * Runs a proofreading panel for the text the input method has committed. showResult checks that
 * text against network, TalkBack, language, encoding and length rules, then posts it as a JSON
 * request whose reply goes to requestListener. setExtras can also supply a ready result; it fills
 * matches, errorCount, sessionKey and proofreadText and sets hasNewResult, so the next showResult
 * displays that result without a new request. Span clicks reach reportUsage through
 * SpanClickListener. onHintVisibilityChanged commits the corrected text, queues a log task and
 * sets skipNextCommit so the title update that follows is not proofread again.
 */
package app

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.graphics.drawable.DrawableCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.widget.TextView

import com.iflytek.common.util.display.ToastUtils
import com.iflytek.common.util.system.NetworkUtils
import com.iflytek.inputmethod.blc.net.request.SimplePostRequest
import com.iflytek.inputmethod.common.util.CharUtil
import com.iflytek.inputmethod.common.util.CollectionUtils
import com.iflytek.inputmethod.common.util.ViewUtils
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses
import com.iflytek.inputmethod.depend.main.services.IImeCore

import org.json.JSONException
import org.json.JSONObject

/**
 * Also implements ViewHintListener, so onHintShown, shouldShowHint and onHintVisibilityChanged are
 * called from the hint bubble.
 */
class AiProofreadAssist(assistContext: AssistContext) :
    BaseAssistModule(7, assistContext), ViewHintCallbacks.ViewHintListener {

    /**
     * UI面板
     */
    internal var panel: ProofreadPanel? = null

    /**
     * 提供的待纠错上屏文本
     */
    private var committedText: String? = null

    /**
     * 纠错显示的最终文本
     */
    internal var proofreadText: SpannableString? = null

    /**
     * 跳过下一次setTitle
     */
    private var skipNextCommit = false

    /**
     * 纠错个数
     */
    internal var errorCount = 0

    /**
     * 本次纠错的sessionKey
     */
    internal var sessionKey: String? = null

    /**
     * 是否纠错结果还未显示
     */
    private var hasNewResult = false

    /**
     * 请求对象
     */
    private var request: SimplePostRequest? = null

    /**
     * 纠错匹配数据
     */
    internal val matches = mutableListOf<TrimmedTextItem>()

    /**
     * 屏幕密度
     */
    private var density: Float

    /**
     * 点击选择结果的监听
     */
    internal val spanListener: SpanClickCallback

    /**
     * 请求回调的
     */
    private val requestListener: AiProofreadResponseListener

    /**
     * 箭头图片
     */
    private val arrowBitmap: Bitmap

    /**
     * The arrow is tinted with the style's text color once and cached as a bitmap. Every
     * AiProofreadSpan that shouldShowHint builds reuses this bitmap, together with the density
     * read here.
     */
    init {
        val resources = assistContext.bundleAppContext.resources
        density = resources.displayMetrics.density
        spanListener = SpanClickListener(this)
        requestListener = AiProofreadResponseListener(this, assistContext)
        var arrowDrawable = assistContext.bundleAppContext.resources.getDrawable(R.drawable.ai_proofread_arrow)
        DrawableCompat.setTint(arrowDrawable, assistContext.style.textColor)
        arrowBitmap = ViewUtils.drawableToBitmap(arrowDrawable)
    }

    override fun getKey(): String {
        val context = assistContext.bundleAppContext
        return context.getString(R.string.module_ai_proofread_name)
    }

    /**
     * The panel is built on the first request and reused until onDetached releases it and clears
     * the field.
     */
    override fun getView(): View {
        if (panel == null) {
            panel = ProofreadPanel(this, assistContext)
        }
        return panel!!.view
    }

    public override fun createCustomIcon(): Drawable? {
        return getResourceDrawable(R.drawable.ic_ai_proofreading)
    }

    /**
     * Proofreads whatever the input reports as committed now. If that equals committedText and no
     * new result is pending, showResult returns without sending a request.
     */
    override fun onClick() {
        super.onClick()
        showResult(assistContext.imeInput.committedText())
    }

    override fun onAttached() {
        super.onAttached()
        // Resetting the flag here stops a value left from an earlier attach from swallowing the
        // first title.
        skipNextCommit = false
    }

    /**
     * Titles are acted on only while the module is active. Just after a correction is committed,
     * skipNextCommit is set: a non-empty title is then only stored as committedText, so the
     * corrected text is not sent back for proofreading. An empty title still goes to showResult,
     * which shows the no-content hint.
     */
    override fun setTitle(title: String?) {
        super.setTitle(title)
        if (active) {
            if (skipNextCommit) {
                skipNextCommit = false
                // 非空时直接记录committedText
                if (title.isNullOrEmpty()) {
                    showResult(title)
                } else {
                    committedText = title
                }
                return
            }
            showResult(title)
        }
    }

    /**
     * A ready result arrives as JSON under ai_proofread_matched_json. Only a non-empty parsed list
     * replaces matches, so an empty or unparsable string keeps the previous result. The current
     * committed text becomes both sessionKey and committedText.
     */
    override fun setExtras(extras: Bundle?) {
        super.setExtras(extras)
        if (extras != null) {
            var jsonStr = extras.getString("ai_proofread_matched_json")
            if (!TextUtils.isEmpty(jsonStr)) {
                var jsonMatches = jsonStr?.let { ProofreadParser.parseMatches(it) }
                if (!CollectionUtils.isEmpty(jsonMatches)) {
                    matches.clear()
                    if (jsonMatches != null) {
                        matches.addAll(jsonMatches)
                    }
                    errorCount = matches.size
                    sessionKey = assistContext.imeInput.committedText()
                    proofreadText = ProofreadParser.buildProofreadText(
                        assistContext, matches, sessionKey, spanListener
                    )
                    committedText = sessionKey
                    hasNewResult = true
                }
            }
        }
    }

    /**
     * Any pending request is cancelled and the panel is freed, so the next getView builds a new
     * panel.
     */
    override fun onDetached() {
        cancelRequest()
        panel?.let {
            it.release()
            panel = null
        }
        skipNextCommit = false
    }

    /**
     * 通知模块气泡显示了
     */
    override fun onHintShown() {
        // Clearing committedText defeats the same-text check in showResult, so the current text is
        // evaluated again instead of being skipped as already handled.
        committedText = null
        showResult(assistContext.imeInput.committedText())
    }

    override fun getIndex(): Int? {
        return 5210
    }

    /**
     * Toggles all corrections at once. If any AiProofreadClickableSpan is unselected, each
     * unselected span is marked selected and overlaid with an AiProofreadSpan in the selection
     * colors. Otherwise every span is deselected and all AiProofreadSpan overlays are removed.
     * Returns true after a select-all, and false after clearing or when the text is not a
     * SpannableString.
     */
    override fun shouldShowHint(textView: TextView): Boolean {
        val spannableText = if (textView.text is SpannableString) {
            textView.text as SpannableString
        } else {
            null
        }
        if (spannableText != null) {
            val proofreadSpans = spannableText.getSpans(
                0, spannableText.length, AiProofreadClickableSpan::class.java
            )
            if (proofreadSpans != null) {
                // For example, three spans with one unselected give true, and all three end up
                // selected. Three spans that are all selected give false, and all are cleared.
                // With no spans, the result is false and nothing changes.
                val selectSpan = proofreadSpans.find { !it.isSelected }
                val selected = selectSpan != null
                if (selected) {
                    // 处理全选的情况
                    proofreadSpans.forEach { span ->
                        if (!span.isSelected) {
                            span.isSelected = true
                            val selectBackColor = assistContext.style.selectBackgroundColor
                            val selectTextColor = assistContext.style.textColor
                            val aiProofreadSpan = AiProofreadSpan(
                                selectTextColor, selectBackColor, selectTextColor, density, arrowBitmap
                            )
                            spannableText.setSpan(
                                aiProofreadSpan,
                                spannableText.getSpanStart(span),
                                spannableText.getSpanEnd(span),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                } else {
                    // 处理清空的情况
                    proofreadSpans.forEach { span ->
                        if (span.isSelected) {
                            span.isSelected = false
                        }
                        val proofreadSpanArray = spannableText.getSpans(
                            0, spannableText.length, AiProofreadSpan::class.java
                        )
                        for (proofreadSpan in proofreadSpanArray) {
                            spannableText.removeSpan(proofreadSpan)
                        }
                    }
                }
                if (selected) {
                    // The second argument is the selected count: errorCount after a select-all, 0
                    // after clearing.
                    panel?.showResult(errorCount, errorCount, spannableText, false)
                } else {
                    panel?.showResult(errorCount, 0, spannableText, false)
                }
                return selected
            }
        }
        return false
    }

    /**
     * Acts only when a result exists and committedText is set. The clear flag goes to
     * buildCommitText and to the log task.
     */
    override fun onHintVisibilityChanged(clear: Boolean) {
        val proofreadText = this.proofreadText
        if (proofreadText != null) {
            if (committedText != null) {
                // 需要纠错的情况下更新日志
                RunConfig.setFlyPocketHasClickOpt(true)
                RunConfig.setFlyPocketAiProofHasClickContent(true)
                // proofreadLog is the corrected string that replaces committedText on screen.
                val proofreadLog = ProofreadParser.buildCommitText(
                    proofreadText, sessionKey, matches, clear
                )
                // The log task runs later on the executor and reads span selection from this same
                // proofreadText.
                assistContext.executor.post(
                    ProofreadLogTask(this, proofreadLog, proofreadText, clear)
                )
                // 上屏更新后的字符串
                assistContext.imeInput.clearAndCommitText(committedText, proofreadLog)
                // The commit causes a title update carrying the new text. This flag makes setTitle
                // store that text instead of proofreading it again.
                skipNextCommit = true
                // 气泡消失
                presenter?.onHide3()
            }
        }
    }

    /**
     * 统计选中的纠错项个数并更新面板
     */
    fun reportUsage(clear: Boolean) {
        // Counts the selected clickable spans and passes that count to the panel along with clear.
        // For example, two selected out of five gives selectCount 2. Does nothing before any
        // result exists.
        if (proofreadText != null) {
            var selectCount = 0
            val proofreadSpans = proofreadText!!.getSpans(
                0, proofreadText!!.length, AiProofreadClickableSpan::class.java
            )
            proofreadSpans.forEach {
                if (it.isSelected) {
                    selectCount++
                }
            }
            panel?.showSelectMode(clear, selectCount)
        }
    }

    /**
     * 按照当前模块状态决定显示的
     */
    private fun showResult(committedString: String?) {
        // Null or empty text shows the no-content hint and stores that empty value, so the next
        // non-empty text is never treated as a repeat.
        if (committedString.isNullOrEmpty()) {
            val noCommitPrompt = assistContext.bundleAppContext.resources.getString(
                R.string.ai_proofread_no_committed_content
            )
            panel?.showHint(noCommitPrompt, false)
            committedText = committedString
            return
        }
        // A pending result from setExtras is shown once. If it has errors it is shown with zero
        // selected; if errorCount is 0, the no-need hint is shown instead. The flag is then
        // cleared.
        if (hasNewResult) {
            if (errorCount > 0) {
                panel?.showResult(errorCount, 0, proofreadText, true)
            } else {
                val noNeedProofread = assistContext.bundleAppContext.resources.getString(
                    R.string.ai_proofread_no_need_proofread
                )
                panel?.showHint(noNeedProofread, false)
            }
            hasNewResult = false
            committedText = committedString
            return
        } else {
            // With no pending result, the same text as last time is ignored, so it is not
            // requested twice.
            if (committedText == committedString) {
                return
            }
        }
        // The network and TalkBack checks return before committedText is updated, so the same text
        // is checked again on the next call.
        if (!NetworkUtils.isNetworkAvailable(assistContext.bundleAppContext)) {
            val noNetworkPrompt = assistContext.bundleAppContext.resources.getString(
                R.string.common_hint_no_network
            )
            panel?.showHint(noNetworkPrompt)
            return
        }
        val imeCore: IImeCore? = assistContext.imeInput.imeCore
        if (imeCore != null && imeCore.isTalkbackEnable) {
            val talkbackPrompt = assistContext.bundleAppContext.resources.getString(
                R.string.ai_proofread_disable_talk_back
            )
            panel?.showHint(talkbackPrompt)
            return
        }
        // Text that fails the Chinese or UTF-8 check still reaches the final assignment, so that
        // string is not checked again until the text changes.
        if (!ProofreadParser.isChineseText(committedString)) {
            val onlySupportCN = assistContext.bundleAppContext.resources.getString(
                R.string.ai_proofread_only_support_CN
            )
            panel?.showHint(onlySupportCN)
        } else {
            if (!CharUtil.isTextUTF8(committedString)) {
                val noNeedProofread = assistContext.bundleAppContext.resources.getString(
                    R.string.ai_proofread_no_need_proofread
                )
                panel?.showHint(noNeedProofread)
            } else {
                // Text of 1000 characters or more only triggers a toast; the full text is still
                // sent.
                if (committedString.length >= 1000) {
                    val maxWordLimits = assistContext.bundleAppContext.resources.getString(
                        R.string.ai_proofread_max_words_limits
                    )
                    ToastUtils.show(assistContext.bundleAppContext, maxWordLimits, false)
                }
                // A missing panel, or one not showing content, takes the loading branch (a no-op
                // when the panel is null). A panel already showing content asks the presenter to
                // update instead.
                if (panel?.isContentShown()?.not() ?: true) {
                    panel?.showLoading()
                } else {
                    presenter?.onUpdate()
                }
                // Dropping the earlier request means only the reply for the newest text reaches
                // requestListener.
                cancelRequest()
                requestProofread(committedString)
            }
        }
        committedText = committedString
    }

    /**
     * 发起Proofread-proto的请求
     */
    private fun requestProofread(committedText: String) {
        // Each call replaces request, so cancelRequest only reaches the latest request.
        cancelRequest()
        request = SimplePostRequest()
        // 封装请求熟悉
        var headers: MutableMap<String, String> = HashMap()
        headers["content-type"] = "application/json"

        // 封装请求体
        val requestBody = JSONObject()
        try {
            // 1、header
            val header = JSONObject()
            header.put("app_id", "YOUR_APP_ID")
            header.put("status", 3)
            requestBody.put("header", header)

            // 2、parameter
            val parameter = JSONObject()
            val tcs = JSONObject()
            val tcsResult = JSONObject()
            tcsResult.put("encoding", "utf8")
            tcsResult.put("compress", "raw")
            tcsResult.put("format", "json")
            tcs.put("tcs_result", tcsResult)
            parameter.put("tcs", tcs)
            requestBody.put("parameter", parameter)

            // 3、payload
            val payload = JSONObject()
            val inputData = JSONObject()
            inputData.put("encoding", "utf8")
            inputData.put("compress", "raw")
            inputData.put("format", "json")
            inputData.put("status", 3)
            // 3.1、封装text字段
            val text = JSONObject()
            // The text is wrapped in a JSON object with empty common and business fields. It is
            // then serialized, encoded as UTF-8 and base64-encoded with NO_WRAP, so no line breaks
            // end up inside the JSON string value.
            text.put("common", "")
            text.put("business", "")
            val data = JSONObject()
            data.put("text", committedText)
            text.put("data", data)
            val textStr = text.toString()
            val base64Text = Base64.encode(textStr.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
            // 3.2、设置text到请求中
            inputData.put("text", String(base64Text, Charsets.UTF_8))
            payload.put("input_data", inputData)
            requestBody.put("payload", payload)

            // 提交请求
            request?.setHeaders(headers)
            request?.setListener(requestListener)
            request?.setClientKey("config_ai_proofread")
            // The service address is looked up without blocking, then signed by AuthUtil with the
            // key and secret.
            val url = AuthUtil.assembleRequestUrl(
                UrlAddresses.getUrlNonblocking("aiproofread"),
                "YOUR_API_KEY",
                "YOUR_API_SECRET"
            )

            // The body goes out as UTF-8 bytes, and the reply is delivered to requestListener.
            request?.post(
                url, requestBody.toString().toByteArray(Charsets.UTF_8)
            )
        } catch (e: JSONException) {

        }
    }

    /**
     * 取消AI纠错中的请求
     */
    private fun cancelRequest() {
        // Clearing the field after cancel means a later call finds no request and does nothing.
        if (request != null) {
            request?.cancel()
            request = null
        }
    }

    companion object

}
