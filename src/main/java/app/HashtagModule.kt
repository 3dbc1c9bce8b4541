/*
 * Input module whose query is the hashtag topic typed after the last '#' or '＃'. A clicked
 * suggestion replaces the typed hashtag through two chained delayed tasks.
 */
package app

import android.os.Bundle

import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType

import java.util.regex.Pattern

class HashtagModule(type : Int,
                    moduleName: String,
                    moduleIdentifier: String,
                    assistContext: AssistContext
) : InputTextModule(type, moduleName, moduleIdentifier, assistContext) {

    /**
     * The match runs from the last '#' or '＃' with no later hash to the end, so "hi #foo #bar"
     * yields "bar". A lone trailing "#" yields "", as do no match and a regex failure.
     */
    override fun getInputText(): String {
        val content = super<InputTextModule>.getInputText()

        if (content.isBlank()) {
            return ""
        }

        var topic: String? = null

        try {
            // Text after the last '#' or full-width '＃' up to the end
            val p = Pattern.compile("(#(((?![#＃]).)*$))|(＃(((?![#＃]).)*$))", Pattern.DOTALL)
            val m = p.matcher(content)

            if (m.find()) {
                val start = m.start()
                val end = m.end()
                if (end > start + 1) {
                    topic = content.substring(start + 1, end)
                }
            }
        } catch (e: Exception) {
            if (Logging.isDebugLogging()) {
                Logging.d("SmartAssistant", "format content failed.")
            }
        }
        return topic ?: ""
    }

    /**
     * Removable modules refresh the query from the topic after the title change.
     */
    public override fun setTitle(title: String?) {
        super<InputTextModule>.setTitle(title)
        if (this.isRemovable()) {
            updateInput(getInputText())
        }
    }

    /**
     * Steps: delete the typed hashtag now, set the topic as composing text 300 ms later, then
     * refresh the query 200 ms after that.
     */
    override fun handleItemClick(item: IRecyclerItemType, selected: Boolean, data: Bundle?) {
        if (item is SentenceItem) {
            this.deleteHashtag()
            assistContext.executor.postDelayed(DelayedSelectTask(item), 300L)
            this.reportItemClick(item, data)
        }
    }

    /**
     * Deletes end - start characters before the cursor, so "#bar" removes 4 characters including
     * the hash sign; a failure is ignored.
     */
    private fun deleteHashtag() {
        val content = super<InputTextModule>.getInputText()

        if (content.isBlank()) {
            return
        }

        try {
            val p = Pattern.compile("(#(((?![#＃]).)*$))|(＃(((?![#＃]).)*$))", Pattern.DOTALL)
            val m = p.matcher(content)

            if (m.find()) {
                val start = m.start()
                val end = m.end()
                assistContext.imeInput.deleteText(end - start, 0)
            }
        } catch (e: Exception) {
        }
    }

    inner class DelayedSelectTask internal constructor(

        private val item : IRecyclerItemType

    ) : BaseTask() {

        public override fun execute() {
            // The cast holds because handleItemClick only schedules this task for SentenceItem.
            val topic = (item as SentenceItem).plainText
            assistContext.imeInput.setComposingText(topic)
            assistContext.executor.postDelayed(DelayedInputTask(), 200L)
        }

        inner class DelayedInputTask internal constructor() : BaseTask() {

            public override fun execute() {
                updateInput(getInputText())
            }
        }
    }
}
