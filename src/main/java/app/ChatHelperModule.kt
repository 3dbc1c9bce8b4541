/*
 * Fills a chat-helper list panel with suggestions for the committed input and commits the item the
 * user picks. updateSearch chooses wordHelper (LocalAssistWords) for empty text or sentenceHelper
 * (NetworkAssistWords) for non-empty text, stops the other one, and either reuses cached results
 * or starts a load. The helpers report back through onLoadResult and onLoadStateChanged, which
 * push items or a tip into the lazily built ChatHelperView. Helpers exist only after getView has
 * run initHelpers, and lastText suppresses repeated searches for the same text.
 */
package app

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType
import com.iflytek.inputmethod.depend.config.settings.RunConfig

class ChatHelperModule(assistContext: AssistContext) :
    BaseAssistModule(8, assistContext),
    PanelCallbacks.PanelListener, AssistListView.Listener {

    companion object

    /**
     * Whether the text last passed to updateSearch was non-empty; onSelect logs it as d_type "1"
     * or "0".
     */
    private var hasText: Boolean = false

    /**
     * Word taken from the extras; it reaches sentenceHelper only when initHelpers first creates
     * that helper.
     */
    private var replaceWord: String? = null

    private var wordHelper: LocalAssistWords? = null

    private var sentenceHelper: NetworkAssistWords? = null

    /**
     * Helper whose result or load state was reported last; key actions and onClose change its
     * logType, and onClose reorders its items.
     */
    private var currentHelper: AssistWordBase? = null

    /**
     * Set once a picked item has been committed, so the next non-empty title is recorded in
     * lastText instead of starting a search.
     */
    private var awaitingReplace: Boolean = false

    /**
     * Text of the last search; an equal text makes updateSearch return early, and null forces the
     * next search to run.
     */
    private var lastText: String? = null

    /**
     * The panel is built on the first getPanel call, which can come from onClick or updateSearch
     * before getView.
     */
    private val lazyView: Lazy<ChatHelperView> =
        lazy { ChatHelperView(this, assistContext) }

    override fun getKey(): String {
        return assistContext.context.getString(R.string.module_chat_helper_name)
    }

    /**
     * Only a non-null word replaces replaceWord, so extras without the key keep the earlier value.
     */
    override fun setExtras(extras: Bundle?) {
        super.setExtras(extras)
        if (extras != null) {
            val newText = extras.getString("chat_help_replace_word")
            if (newText != null) {
                replaceWord = newText
            }
        }
    }

    /**
     * Creating the helpers here means that before the first getView call updateSearch finds them
     * null and reports load state 9999 instead.
     */
    override fun getView(): View {
        initHelpers()
        return getPanel().view
    }

    override fun getIndex(): Int? {
        return 5206
    }

    override fun createCustomIcon(): Drawable? {
        return getResourceDrawable(R.drawable.ic_ai_huiliao)
    }

    override fun onClick() {
        super.onClick()
        getPanel().refresh()
        val text = assistContext.imeInput.committedText()
        updateSearch(text ?: "")
    }

    /**
     * Each of the four listed actions sets logType "4" for 268435459 and "2" for the other three;
     * every key returns false.
     */
    override fun onKeyAction(keyAction: Int, repeatCount: Int, extras: Bundle?): Boolean {
        if (keyAction == 1 ||
            keyAction == 268435458 ||
            keyAction == 268435459 ||
            keyAction == 5
        ) {
            if (keyAction == 268435459) {
                currentHelper?.logType = "4"
            } else {
                currentHelper?.logType = "2"
            }
        }
        return false
    }

    override fun setTitle(title: String?) {
        super.setTitle(title)
        if (!isActive()) {
            return
        }
        // The flag is cleared even for an empty title, which then falls through and searches with
        // "".
        if (awaitingReplace) {
            awaitingReplace = false
            if (!title.isNullOrEmpty()) {
                lastText = title
                return
            }
        }
        updateSearch(title ?: "")
    }

    override fun onAttached() {
        super.onAttached()
        awaitingReplace = false
    }

    /**
     * Clearing lastText and both helpers' items makes the next search after reattaching load
     * again.
     */
    override fun onDetached() {
        super.onDetached()
        awaitingReplace = false
        lastText = null
        wordHelper?.clearItems()
        sentenceHelper?.clearItems()
    }

    /**
     * lastText is reset first so the committed text is searched even when it matches the previous
     * search.
     */
    override fun onOpen() {
        lastText = null
        val text = assistContext.imeInput.committedText(false)
        updateSearch(text ?: "")
    }

    /**
     * Logs the pick with the committed text, composing text and mode ("1" when resources.mode is
     * 0, else "2") before replacing the input.
     */
    override fun onSelect(item: ColorTextItem) {
        RunConfig.setFlyPocketHasClickOpt(true)
        val text = item.getTitle()
        RunConfig.setFlyPocketChatHelperHasClickContent(true)
        val wordType = if (hasText) "1" else "0"
        val status =
            if (assistContext.resources.mode == 0) "1" else "2"
        val committedText = assistContext.imeInput.committedText()
        val logMap = MapUtils.create()
            .append("i_inputword", committedText)
            .append("d_from", RunConfig.getFlyPocketFrom())
            .append("i_word", text)
            .append("d_pkg", assistContext.imeInput.getComposingText())
            .append("d_type", wordType)
            .append("d_status", status)
            .map()
        assistContext.opLogger.collectOpLog("FT89113", logMap)
        val position = getCurrentPosition()
        assistContext.opLogger.logOp(position)
        // The whole input is replaced by the item's title; awaitingReplace keeps the resulting
        // title update from triggering a search, and mode 0 then runs onClose.
        if (text != null) {
            assistContext.imeInput.clearAllAndCommitText(text)
            awaitingReplace = true
            if (assistContext.resources.mode == 0) {
                onClose()
            }
        }
    }

    /**
     * Moves the current helper's first item to the end and redraws, e.g. items A, B, C become B,
     * C, A, with FooterItem(258) appended when the list is non-empty and the helper is not
     * enabled.
     */
    override fun onClose() {
        RunConfig.setFlyPocketHasClickOpt(true)
        val helper = currentHelper
        if (helper != null) {
            helper.logType = "1"
            helper.rotateFirstToEnd()
            val list = ArrayList<IRecyclerItemType>()
            list.addAll(helper.items)
            if (!list.isEmpty() && !helper.isEnabled) {
                list.add(FooterItem(258))
            }
            getPanel().setItems(list)
        }
    }

    /**
     * Only an AssistWordBase becomes currentHelper; any other source clears it, leaves the panel
     * untouched and logs an empty result. onKeyDown(1) is sent only when items exist.
     */
    override fun <T : IRecyclerItemType> onLoadResult(
        listView: AssistListView<T>?,
        clearInput: Boolean
    ) {
        presenter?.onShow2()
        val list = ArrayList<IRecyclerItemType>()
        if (listView is AssistWordBase) {
            currentHelper = listView
            list.addAll(listView.items)
            if (!list.isEmpty() && !listView.isEnabled) {
                list.add(FooterItem(258))
            }
            getPanel().setItems(list)
        } else {
            currentHelper = null
        }
        logSearchResult(!list.isEmpty())
        if (!list.isEmpty()) {
            presenter?.onKeyDown(1)
        }
    }

    /**
     * A non-AssistWordBase source makes currentHelper null, so the tip gets an empty key; the
     * search log always records no data.
     */
    override fun <T : IRecyclerItemType> onLoadStateChanged(
        listView: AssistListView<T>?,
        loadState: Int
    ) {
        presenter?.onShow2()
        currentHelper = listView as? AssistWordBase
        getPanel().showTip(
            loadState,
            currentHelper?.key ?: ""
        )
        logSearchResult(false)
    }

    /**
     * Refreshes the panel only while the module is active.
     */
    override fun setStatus(status: Int) {
        super.setStatus(status)
        if (isActive()) {
            getPanel().refresh()
        }
    }

    /**
     * Logs d_type "1" when the result had items and "2" otherwise, together with the composing
     * text.
     */
    private fun logSearchResult(hasData: Boolean) {
        val logMap = MapUtils.create()
            .append("d_type", if (hasData) "1" else "2")
            .append("d_pkg", assistContext.imeInput.getComposingText())
            .map()
        assistContext.opLogger.collectOpLog("FT89214", logMap)
    }

    /**
     * Each helper is created once and registers this module as its listener.
     */
    private fun initHelpers() {
        if (wordHelper == null) {
            wordHelper = LocalAssistWords(assistContext).also {
                it.listener = this
            }
        }
        if (sentenceHelper == null) {
            sentenceHelper = NetworkAssistWords(assistContext).also {
                it.listener = this
            }
            // A stored replaceWord is handed over as pendingWord with logType "2" only at creation
            // time.
            if (!replaceWord.isNullOrEmpty()) {
                sentenceHelper?.logType = "2"
                sentenceHelper?.pendingWord = replaceWord
            }
        }
    }

    /**
     * Empty text goes to wordHelper with key "", any other text to sentenceHelper keyed by the
     * text itself; the unused helper is stopped.
     */
    private fun updateSearch(text: String) {
        // hasText is updated before the duplicate check, so a repeated text still updates it.
        hasText = !text.isEmpty()
        if (lastText == text) {
            return
        }
        if (text.isEmpty()) {
            sentenceHelper?.stop()
            val helper = wordHelper
            if (helper != null) {
                if (helper.getItemCount() > 0) {
                    onLoadResult(helper, false)
                } else {
                    updateListState()
                    helper.load("")
                }
            } else {
                onLoadStateChanged(wordHelper, 9999)
            }
        } else {
            wordHelper?.stop()
            val helper = sentenceHelper
            if (helper != null) {
                // Same key with items reuses them without a network load; same key without items
                // reloads; a different key stops the running load first.
                if (helper.key == text) {
                    if (helper.getItemCount() > 0) {
                        onLoadResult(helper, false)
                    } else {
                        updateListState()
                        helper.load(text)
                    }
                } else {
                    helper.stop()
                    updateListState()
                    helper.load(text)
                }
            } else {
                onLoadStateChanged(sentenceHelper, 9999)
            }
        }
        // Recorded after the load is started, so a null helper still marks the text as searched.
        lastText = text
    }

    /**
     * A visible panel asks the presenter to update; a hidden one shows its loading state instead.
     */
    private fun updateListState() {
        val view = getPanel()
        if (view.isShown) {
            presenter?.onUpdate()
        } else {
            view.showLoading()
        }
    }

    private fun getPanel(): ChatHelperView {
        return lazyView.value
    }
}
