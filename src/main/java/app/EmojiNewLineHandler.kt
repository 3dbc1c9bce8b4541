/*
 * Watches keyboard events for an emoji right before the cursor and offers a new line whose X3, X10
 * and X100 buttons repeat it. onKeyEvent either schedules a debounced InputCheckTask or posts the
 * shared DismissNewLineTask. The check reads up to ten characters before the cursor and looks for
 * a bracketed image emoji or a single symbol at the very end. It then posts ShowEmojiTask or
 * ShowTextTask, which fill the lazily inflated views and set visible and currentWord; the dismiss
 * task and button clicks read those fields back.
 */
package app

import android.os.Bundle
import android.support.v4.util.ArrayMap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.iflytek.common.util.system.FilePathUtils
import com.iflytek.inputmethod.common.image.ImageLoader
import com.iflytek.inputmethod.depend.datacollect.LogAgent
import com.iflytek.inputmethod.depend.input.smartassistant.ISmartAssistant

import java.io.File
import java.util.HashMap
import java.util.regex.Pattern

class EmojiNewLineHandler(
    internal val assistContext: AssistContext,
    assistManager: ISmartAssistant
) : View.OnClickListener, LifecycleHandler {

    /**
     * Set true by the show tasks only when the line is actually displayed; refreshNewLine does
     * nothing while it is false.
     */
    @Volatile
    internal var visible = false
    internal var newLineView: View? = null
    internal var textView3: TextView? = null
    internal var textView10: TextView? = null
    internal var textView100: TextView? = null
    /**
     * Delay before the text check runs after a typing event; each new event restarts it.
     */
    private val EMOJI_CHECK_DELAY_MS = 500L

    /**
     * Kept as single instances so removeCallback can find and cancel them; the dismiss task's
     * composing flag is overwritten before each post.
     */
    private val inputTask = InputCheckTask(this)
    private val dismissTask = DismissNewLineTask(this)
    /**
     * Remembers only image paths found to exist; a missing file is checked on disk again on every
     * check.
     */
    private val imageCache = ArrayMap<String, Boolean>()

    /** 当前新行展示的表情文本 */
    @Volatile
    internal var currentWord = ""

    /**
     * Base sizes read once at construction; the show tasks scale them by
     * AlphaUtils.getScalePercent() / 100.
     */
    internal var mLineDrawableSize: Float = assistContext.context.resources.getDimension(R.dimen.new_line_drawable_size)

    internal var mLineTextSize: Float = assistContext.context.resources.getDimension(R.dimen.new_line_text_size)

    /**
     * Unlike logNewLineShown, adds d_type2 with the clicked button's code; both record currentWord
     * as it is at the time of the call.
     */
    private fun logNewLineClicked(type: String) {
        val logInfo = HashMap<String, String>()
        logInfo["opcode"] = "FT89123"
        logInfo["d_type"] = "9999"
        logInfo["d_type2"] = type
        logInfo["d_pkg"] = assistContext.imeInput.composingText ?: ""
        logInfo["i_word"] = currentWord
        LogAgent.collectOpLog(logInfo, "oplog")
    }

    internal fun logNewLineShown() {
        val logInfo = HashMap<String, String>()
        logInfo["opcode"] = "FT89122"
        logInfo["d_type"] = "9999"
        logInfo["d_pkg"] = assistContext.imeInput.composingText ?: ""
        logInfo["i_word"] = currentWord
        LogAgent.collectOpLog(logInfo, "oplog")
    }

    /**
     * Always false, so SmartAssistantImpl never treats this handler as the active one and it never
     * counts toward isSmartAssistantShown.
     */
    override val ready: Boolean
        get() = false

    override val priority: Int
        get() = 1

    /**
     * Claims exactly the event types and key codes that onKeyEvent reacts to, so the dispatcher
     * forwards them here when no handler is ready.
     */
    override fun onEvent(eventType: Int, keyCode: Int, extra: Bundle?): Boolean {
        return eventType == 4
                || eventType == 3
                || eventType == 1
                || eventType == 7
                || eventType == 268435458
                || eventType == 268435460
                || keyCode == -2419
                || keyCode == -2418
    }

    /**
     * Does nothing unless the line is showing. Otherwise it cancels any pending input check so
     * that check cannot show the line again, then posts the dismiss task in the given composing
     * mode.
     */
    private fun refreshNewLine(isComposing: Boolean) {
        if (!visible) return
        assistContext.executor.removeCallback(inputTask)
        dismissTask.setComposing(isComposing)
        assistContext.executor.post(dismissTask)
    }

    /**
     * Key codes -2418 and -2419 dismiss at once; types 268435458, 1 and 3 schedule a delayed
     * check; 268435460 dismisses only while composing text exists; all other types dismiss. Always
     * returns false, so this handler never ends the any-loop in SmartAssistantImpl.handle.
     */
    override fun onKeyEvent(eventType: Int, keyCode: Int, extra: Bundle?): Boolean {
        if (keyCode == -2418 || keyCode == -2419) {
            refreshNewLine(false)
        } else when (eventType) {
            268435458 -> scheduleHideNewLine()
            268435460 -> refreshNewLine(true)
            1, 3 -> scheduleHideNewLine()
            else -> refreshNewLine(false)
        }
        return false
    }

    override fun onStart() {}

    /**
     * Cancels a pending check so no line appears after the assistant is dismissed.
     */
    override fun onStop() {
        assistContext.executor.removeCallback(inputTask)
    }

    override fun onRelease() {}

    /**
     * Runs on the executor after the debounce delay. For example, text ending in "[abc]" looks up
     * "emoji_resource/<composingText>/[abc].png" in the private file directory and shows it as an
     * image if the file is there; text ending in "☀" shows "☀" as text; anything else hides the
     * line.
     */
    internal fun checkEmojiInput() {
        val realTimeDataService = assistContext.imeInput.imeCore?.inputConnectionService?.realTimeDataService
        val textBeforeCursor = realTimeDataService?.getTextBeforeCursor(10)

        // Null or empty text before the cursor hides the line.
        if (TextUtils.isEmpty(textBeforeCursor)) {
            refreshNewLine(false)
            return
        }

        val text = textBeforeCursor.toString()

        // The bracket form is tried first. Text ending in a bracket match never reaches the symbol
        // check, even when its image file is missing.
        val bracketMatch = matchBracketEmoji(text)
        if (bracketMatch != null) {
            val imagePath = FilePathUtils.getPrivateFileDir(assistContext.context) +
                "emoji_resource/" + assistContext.imeInput.composingText + "/" + bracketMatch + ".png"
            // A cache hit skips the disk check; a missing file hides the line instead of falling
            // back to the symbol form.
            if (imageCache[imagePath] == true) {
                showEmojiImage(bracketMatch, imagePath)
            } else if (File(imagePath).exists()) {
                imageCache[imagePath] = true
                showEmojiImage(bracketMatch, imagePath)
            } else {
                refreshNewLine(false)
            }
            return
        }

        val unicodeMatch = matchUnicodeEmoji(text)
        if (unicodeMatch != null) {
            showTextNewLine(unicodeMatch)
        } else {
            refreshNewLine(false)
        }
    }

    private fun showTextNewLine(emojiStr: String) {
        assistContext.executor.post(ShowTextTask(this, emojiStr))
    }

    /**
     * If the loader returns null, nothing is posted and any line already shown stays as it is.
     */
    private fun showEmojiImage(emojiStr: String, imagePath: String) {
        val drawable = ImageLoader.getWrapper().loadDrawable(assistContext.context, imagePath)
        if (drawable != null) {
            assistContext.executor.post(ShowEmojiTask(drawable, this, emojiStr))
        }
    }

    /**
     * Inflates the layout once and reuses it afterwards; both show tasks call this first so
     * newLineView exists before they use it, and this handler receives all three button clicks.
     */
    internal fun inflateAndBindViews() {
        if (newLineView == null) {
            newLineView =
                LayoutInflater.from(assistContext.context)
                    .inflate(R.layout.emoji_new_line_layout, null)
            textView3 = newLineView?.findViewById<TextView>(
                R.id.emoji_text_3
            )
            textView10 = newLineView?.findViewById<TextView>(
                R.id.emoji_text_10
            )
            textView100 = newLineView?.findViewById<TextView>(
                R.id.emoji_text_100
            )
            textView3?.setOnClickListener(this)
            textView10?.setOnClickListener(this)
            textView100?.setOnClickListener(this)
        }
    }

    /**
     * Returns the last match of "[" plus one to three characters plus "]", but only if it ends
     * exactly at the end of the text. Successive find() calls move right, so the loop keeps the
     * last match. Example: "ok[abc]" gives "[abc]", while "[ab] x" gives null.
     */
    private fun matchBracketEmoji(text: String): String? {
        var maxStart = 0
        var maxEnd = 0
        val matcher = Pattern.compile("\\[[\\u0000-\\uFFFF]{1,3}]").matcher(text)
        while (matcher.find()) {
            if (matcher.start() > maxStart || matcher.end() > maxEnd) {
                maxStart = matcher.start()
                maxEnd = matcher.end()
            }
        }
        if (maxEnd == text.length) {
            return text.substring(maxStart, maxEnd)
        }
        return null
    }

    /**
     * Same end-of-text rule for one character in the surrogate and supplementary ranges or in
     * U+2600 to U+2B55: "hi☀" gives "☀", while "☀a" gives null.
     */
    private fun matchUnicodeEmoji(text: String): String? {
        var maxStart = 0
        var maxEnd = 0
        val matcher = Pattern.compile("[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]|[\\u2600-\\u2B55]").matcher(text)
        while (matcher.find()) {
            if (matcher.start() > maxStart || matcher.end() > maxEnd) {
                maxStart = matcher.start()
                maxEnd = matcher.end()
            }
        }
        if (maxEnd == text.length) {
            return text.substring(maxStart, maxEnd)
        }
        return null
    }

    /**
     * Debounces: each call cancels the pending check and restarts the 500 ms wait, so the check
     * runs only once events pause.
     */
    private fun scheduleHideNewLine() {
        assistContext.executor.removeCallback(inputTask)
        assistContext.executor.postDelayed(inputTask, EMOJI_CHECK_DELAY_MS)
    }

    /**
     * Each button repeats currentWord and logs its own code: "1", "2" or "3".
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.emoji_text_3 -> {
                commitWordRepeated(2)
                logNewLineClicked("1")
            }
            R.id.emoji_text_10 -> {
                commitWordRepeated(9)
                logNewLineClicked("2")
            }
            R.id.emoji_text_100 -> {
                commitWordRepeated(99)
                logNewLineClicked("3")
            }
        }
    }

    /**
     * Appends currentWord extra times, hands the result to setPendingText, then hides the line.
     * The word was found in the text before the cursor, so adding 2, 9 or 99 copies matches the
     * X3, X10 and X100 labels. An empty currentWord does nothing.
     */
    private fun commitWordRepeated(extra: Int) {
        if (!TextUtils.isEmpty(currentWord)) {
            val accumulated = StringBuilder()
            for (index in 0 until extra) {
                accumulated.append(currentWord)
            }
            assistContext.imeInput.setPendingText(accumulated.toString())
            refreshNewLine(false)
        }
    }
}
