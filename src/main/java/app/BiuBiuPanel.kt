/*
 * Assist-panel module that lists numbered item types and, when the user picks one, sends the IME's
 * committed text through IBiuBiuAbility. The first onClick loads festival data and builds the item
 * list once. onDetached recycles the ability and clears that state, so the next click rebuilds the
 * list. A pick arrives in onStateChanged, which logs it on the executor and checks that the text
 * is non-empty and within the item's length limit. If the chat-app check on composingText passes,
 * it clears the input and posts a delayed SendTextTask.
 */
package app

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View

import com.iflytek.common.util.display.ToastUtils
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.common.tencent.TencentUtils
import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.input.biubiu.IFestivalMagicWordsData
import com.iflytek.inputmethod.depend.main.services.IBiuBiuAbility

import java.util.LinkedList

class BiuBiuPanel(assistContext: AssistContext) : BaseAssistModule(
    3, assistContext
), StateCallbacks.StateListener {
    /**
     * Set after the first onClick builds the list and cleared in onDetached, so a click after
     * detach reloads festival data and rebuilds the items.
     */
    private var panelInitialized = false
    /**
     * Stays null until loadFestivalData runs, and again after detach; while it is null,
     * addFestivalItem adds nothing.
     */
    private var festivalData: IFestivalMagicWordsData? = null

    /**
     * Kept as a Lazy so the list presenter is built on first use through biuBiuPresenter (getView,
     * setStatus or onClick), not at construction.
     */
    private val presenterLazy = lazy { CorrectListPanel(this, assistContext) }

    override fun getKey(): String {
        return assistContext.bundleAppContext.getString(R.string.module_biubiu_chat_name)
    }

    override fun getIndex(): Int? {
        return 5207
    }

    override fun createCustomIcon(): Drawable? {
        return getResourceDrawable(R.drawable.ic_ai_biubiu)
    }

    override fun setStatus(status: Int) {
        super.setStatus(status)
        // An inactive panel does not forward the status here; it picks up the current status in
        // onClick instead.
        if (active) {
            biuBiuPresenter.notifyDataChanged(status)
        }
    }

    override fun onClick() {
        super.onClick()
        if (!panelInitialized) {
            // Must run before buildItems, because addFestivalItem reads festivalData while the
            // list is built.
            loadFestivalData()
            biuBiuPresenter.setItems(buildItems())
            panelInitialized = true
        }
        // Runs on every click, not only the first, so the list always reflects the current
        // resources status.
        biuBiuPresenter.notifyDataChanged(assistContext.resources.status)
        presenter?.onKeyDown(1)
    }

    override fun getView(): View {
        return biuBiuPresenter.view
    }

    override fun setVisible(visible: Boolean) {
        presenter?.onSelectionChanged(visible)
    }

    override fun onDetached() {
        super.onDetached()
        // The ability is recycled on detach; a null ability is skipped by the safe call.
        val ability: IBiuBiuAbility? = assistContext.preferences.biuBiuAbility
        ability?.recycle()
        festivalData = null
        panelInitialized = false
    }

    override fun onStateChanged(titleDescItem: StateInfo) {
        RunConfig.setFlyPocketHasClickOpt(true)
        // Null committed text is treated as empty, so it leads to the retry toast below.
        val rawText: String = assistContext.imeInput.committedText() ?: ""
        // The click is logged before any validation, so rejected picks are recorded too, with the
        // raw text.
        assistContext.executor.post(ClickStatTask(this, rawText,titleDescItem ))
        if (TextUtils.isEmpty(rawText)) {
            ToastUtils.show(context, context.getString(R.string.input_text_and_retry), false)
            return
        }
        // Example: item type 10 allows 100 characters, so a 60-character text passes for type 10;
        // every other type allows 23, so the same text gets the limit tip.
        val limit = if (titleDescItem.itemType == 10) 100 else 23
        if (rawText.length > limit) {
            val tipMessage = context.getString(R.string.biubiu_limited_tip, limit)
            ToastUtils.show(context, tipMessage, false)
            return
        }
        if (TencentUtils.isTencentChatApp(assistContext.imeInput.composingText)) {
            val ability: IBiuBiuAbility? = assistContext.preferences.biuBiuAbility
            // If the ability is null, nothing is sent and no hint is shown.
            ability?.let {
                assistContext.imeInput.clearText()
                // The text was captured above before clearText runs, so clearing the field does
                // not change what SendTextTask sends 300 ms later.
                assistContext.executor.postDelayed(SendTextTask(it, this, titleDescItem, rawText), 300L)
            }
        } else {
            ToastUtils.show(context, context.getString(R.string.biubiu_suport_hint), false)
        }
    }

    /**
     * Builds twelve fixed items in a set order, lets addFestivalItem insert an optional festival
     * item, then appends the hint item.
     */
    private fun buildItems(): List<IRecyclerItemType> {
        val items = LinkedList<IRecyclerItemType>()

        items.add(StateInfo(context.getString(R.string.search_biubiu_single_name), context.getString(R.string.search_biubiu_single_desc), 1, R.drawable.biubiu_intro_single_anim))
        items.add(StateInfo(context.getString(R.string.search_biubiu_three_name), context.getString(R.string.search_biubiu_three_desc), 2, R.drawable.biubiu_nofriend_three))
        items.add(StateInfo(context.getString(R.string.search_biubiu_secret_name), context.getString(R.string.search_biubiu_secret_desc), 10, R.drawable.biubiu_intro_secret_anim))
        items.add(StateInfo(
            context.getString(R.string.search_biubiu_seperate_word_name),
            context.getString(R.string.search_biubiu_seperate_word_desc), 13, R.drawable.biubiu_seperate_word)
        )
        items.add(StateInfo(context.getString(R.string.search_biubiu_allusion_name), context.getString(R.string.search_biubiu_allusion_desc), 11, R.drawable.biubiu_intro_allusion_anim))
        items.add(StateInfo(context.getString(R.string.search_biubiu_roar_name), context.getString(R.string.search_biubiu_roar_desc), 3, R.drawable.biubiu_nofriend_roar))
        items.add(StateInfo(context.getString(R.string.search_biubiu_abc_name), context.getString(R.string.search_biubiu_abc_desc), 4, R.drawable.biubiu_nofriend_abc))
        items.add(StateInfo(context.getString(R.string.search_biubiu_emoji_name), context.getString(R.string.search_biubiu_emoji_desc), 5, R.drawable.biubiu_nofriend_emoji))
        items.add(StateInfo(
            context.getString(R.string.search_biubiu_disorder_name),
            context.getString(R.string.search_biubiu_disorder_desc), 6, R.drawable.biubiu_nofriend_disorder))
        items.add(StateInfo(
            context.getString(R.string.search_biubiu_reorder_name),
            context.getString(R.string.search_biubiu_reorder_desc), 7, R.drawable.biubiu_nofriend_reorder))
        items.add(
            StateInfo(
                context.getString(R.string.search_biubiu_harmony_name),
                context.getString(R.string.search_biubiu_harmony_desc), 8, R.drawable.biubiu_nofriend_harmony))
        items.add(
            StateInfo(
                context.getString(R.string.search_biubiu_textspeak_name),
                context.getString(R.string.search_biubiu_textspeak_desc),9, R.drawable.biubiu_nofriend_textspeak))
        addFestivalItem(items)
        // Added after the festival insertion, whose position is clamped to the size before this
        // add, so the hint item always stays last.
        items.add(HintedRecyclerItem(0x102))

        return items
    }

    private fun addFestivalItem(items: MutableList<IRecyclerItemType>) {
        // A config value of 0 disables the festival item entirely.
        if (BlcConfig.getConfigValue("010290") == 0) {
            return
        }

        festivalData?.let { data ->
            if (data.isNeedShowFestivalMagicWords()) {
                // A missing config skips the item even when the data asks for it to be shown.
                val config = data.config?: return
                val item = StateInfo(config.title,
                    config.desc, 12,
                    R.drawable.biubiu_intro_festival_magic_words_anim)
                item.imageRes = config.imageRes
                val pos = config.pos
                val size = items.size
                // Example: with the 12 fixed items, pos 3 inserts at index 3, while pos -1 or 20
                // falls back to appending at index 12.
                items.add(if (pos in 0..size) pos else size, item)
            }
        }
    }

    private fun loadFestivalData() {
        // The service is looked up only once per attach; later builds reuse the stored instance.
        if (festivalData == null) {
            festivalData = FIGI.getBundleContext().getServiceSync(
                IFestivalMagicWordsData::class.java.name
            ) as IFestivalMagicWordsData
        }
    }

    /**
     * Delegates to presenterLazy, so every access returns the same CorrectListPanel.
     */
    private val biuBiuPresenter by presenterLazy
}
