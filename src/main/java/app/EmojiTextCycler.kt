/*
 * Types an emoji item's text into the current editor one string at a time. startCommit queues one
 * group of the item's strings in CommitHandler. The handler commits one string per message, may
 * fire the editor's send action, and reschedules itself every 500 ms. When the queue empties in
 * tap mode, the handler asks the cycler for another group, so committing goes on until stop clears
 * the flag. Positions used per item code are kept across calls, so picks continue from earlier
 * runs.
 */
package app

import android.os.Handler
import android.os.Message
import android.view.inputmethod.EditorInfo
import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.depend.datacollect.LogAgent
import com.iflytek.inputmethod.input.manager.ImeCoreService
import java.lang.ref.WeakReference
import kotlin.random.Random

/**
 * 文本循环输入
 *
 */
class EmojiTextCycler(private val imeService: ImeCoreService?) {

    companion object {
    }

    /**
     * True only in tap mode; checked each time the handler's queue empties to decide whether to
     * refill it.
     */
    private var active = false
    private var currentItem: WechatEmojiItem? = null
    private val random: Random = Random(System.currentTimeMillis())
    /**
     * Last group index used for each item code; a missing entry counts as -1, so sequential mode
     * starts at 0.
     */
    private val committedPositions = HashMap<String, Int>()
    private val handler: CommitHandler = CommitHandler(WeakReference<EmojiTextCycler>(this))

    fun isActive() = active

    fun getCurrentItem() = currentItem

    /**
     * 开始循环输入
     *
     * @param item WechatEmojiItem（循环组）
     * @param isTapMode 当前内容提交完后是否继续提交下一组
     */
    fun startCommit(item: WechatEmojiItem, isTapMode: Boolean) {
        currentItem = item
        active = isTapMode
        LogAgent.collectOpLog(
            "FT36077",
            MapUtils.create()
                .append("d_id", item.code)
                .map()
        )
        // Only the first group is queued here; later groups come from resumeCommit. A chain that
        // is already running picks up the new strings, otherwise message 0 starts a new chain.
        nextContents()?.let {
            handler.addContents(it)
            if (!handler.hasMessages(0)) {
                handler.sendEmptyMessage(0)
            }
        }
    }

    /**
     * 停止循环输入
     */
    fun stop() {
        // Strings already queued in the handler are still committed; only further refills stop.
        currentItem = null
        active = false
    }

    /**
     * 提取下一个循环输入内容
     *
     * @return List<String>
     */
    private fun nextContents(): List<String>? {
        var item = currentItem
        item?.let {
            var list = it.subItems
            if (list == null || list.isEmpty()) {
                return null
            }

            val lastPos = committedPositions[it.code] ?: -1
            // Sequential: with 3 groups and last 2, pos = (2+1)%3 = 0. Random (selected) with last
            // 1: a draw of 1 becomes 2; with a single group the result is always 0.
            val pos =
                if (it.selected) {
                    // 随机模式下避免与上次位置重复
                    var rndPos = random.nextInt(list.size)
                    if (rndPos == lastPos) {
                        (rndPos + 1) % list.size
                    } else {
                        rndPos
                    }
                } else {
                    (lastPos + 1) % (list.size)
                }

            committedPositions[it.code] = pos
            return list[pos]
        }

        return null
    }

    private fun resumeCommit() {
        if (active) {
            nextContents()?.let {
                handler.addContents(it)
            }
        }
    }

    private fun isEditorValid(): Boolean {
        return imeService?.editorInfo?.let {
            // The send action fires only when the editor shows no hint and the low two bits of
            // imeOptions are not both set; a missing service or editor info gives false.
            it.hintText.isNullOrEmpty() && it.imeOptions and 3 != 3
        } ?: false
    }

    private class CommitHandler(private val mgr: WeakReference<EmojiTextCycler>) : Handler() {

        private val pendingContents = ArrayList<String>()

        fun addContents(contents: List<String>) {
            pendingContents.addAll(contents)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            mgr.get()?.also {
                when (msg.what) {
                    0 -> {
                        if (pendingContents.size > 0) {
                            val content = pendingContents[0]
                            pendingContents.removeAt(0)
                            it.imeService?.commitText(content)
                            if (it.isEditorValid()) {
                                it.imeService?.inputConnectionService?.performEditorAction(EditorInfo.IME_ACTION_SEND)
                            }

                            sendEmptyMessageDelayed(0, 500)
                            if (pendingContents.isEmpty()) {
                                mgr.get()?.resumeCommit()
                            }
                        }
                    }
                }
            }
        }
    }
}
