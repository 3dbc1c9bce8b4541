/*
 * Assist module that turns the committed input text into figure-text variants from the
 * IFigureTextAbility service and commits the variant the user picks. onClick and setTitle pass
 * text to updateItems. updateItems lists the variants in a SmartAssistView with a footer and can
 * preselect one by an id from extras. Picking an item posts a stat task, converts the current
 * input and replaces all editor text with the result. lastInput and textCommitted stop the list
 * from rebuilding for unchanged text or for the text this module has just committed.
 */
package app

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo

import com.iflytek.common.util.display.ToastUtils
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.input.figuretext.FigureTextItem
import com.iflytek.inputmethod.depend.main.services.IFigureTextAbility

class FigureTextAssist(assistContext: AssistContext) :
    BaseAssistModule(9, assistContext),
    FigureTextCallbacks.FigureTextListener {
    /**
     * Text the list was last built for. updateItems returns early for the same non-empty text, and
     * onDetached resets it so the list is rebuilt after reattaching.
     */
    private var lastInput: String? = null
    override fun getIndex(): Int? {
        return 5208
    }

    /**
     * Text that onItemSelected converts. It is set whenever non-empty input reaches the service,
     * so an empty input later leaves the previous value in place.
     */
    private var currentInput: String? = null
    private var hasInput = false

    /**
     * Read from extras in setExtras and used once by updateItems to preselect the matching item,
     * then cleared.
     */
    private var flowerId: String? = null
    /**
     * True from a successful conversion commit until the next setTitle or attach/detach.
     */
    private var textCommitted = false

    private val figureTextAbility: IFigureTextAbility =
        FIGI.getBundleContext().getServiceSync(IFigureTextAbility::class.java.name) as IFigureTextAbility

    private val figureTextModule: SmartAssistView by lazy {
        SmartAssistView(this, assistContext)
    }

    override fun getKey(): String {
        return assistContext.context.getString(R.string.module_figure_text_name)
    }

    override fun setExtras(extras: Bundle?) {
        super.setExtras(extras)
        flowerId = extras?.getString("string_ai_button_figuretext_id")
    }

    override fun getView(): View {
        return figureTextModule.asView()
    }

    override fun createCustomIcon(): Drawable? {
        return getResourceDrawable(R.drawable.ic_ai_flower)
    }

    override fun onClick() {
        super.onClick()
        updateItems(assistContext.imeInput.committedText())
    }

    override fun setStatus(status: Int) {
        super.setStatus(status)
        if (isChecked()) {
            figureTextModule.refreshLayout(status)
        }
    }

    override fun onAttached() {
        super.onAttached()
        presenter?.onHide3()
        textCommitted = false
    }

    override fun setTitle(title: String?) {
        super.setTitle(title)
        if (isChecked()) {
            if (textCommitted) {
                textCommitted = false
                // the text was just committed by this module, so the list is kept
                if (!title.isNullOrEmpty()) {
                    // Recording the committed text makes a later setTitle with the same text also
                    // return early in updateItems.
                    lastInput = title
                } else {
                    updateItems(title)
                }
                return
            }
            updateItems(title)
        }
    }

    override fun onDetached() {
        super.onDetached()
        textCommitted = false
        lastInput = null
    }

    override fun onItemSelected(item: FigureTextItem) {
        // The click flag is set before the support check, so it is recorded even when the field is
        // rejected.
        RunConfig.setFlyPocketHasClickOpt(true)
        if (!isInputSupported()) {
            ToastUtils.show(
                assistContext.context,
                assistContext.context.resources.getString(R.string.figure_text_no_support_hint),
                true
            )
            return
        }

        val inputSource = if (hasInput) "1" else "0"
        // Mode 0 is logged as status 1, and any other mode as 2.
        val status = if (assistContext.resources.mode == 0) "1" else "2"

        assistContext.executor.post(
            FigureTextStatTask(
                this,
                currentInput,
                item,
                inputSource,
                status
            )
        )

        // A null conversion leaves the editor and textCommitted unchanged. Otherwise all editor
        // text is replaced, and the next setTitle is treated as the echo of this commit.
        figureTextAbility.convert(currentInput ?: "", item, false)?.also {
            assistContext.imeInput.clearAllAndCommitText(it)
            textCommitted = true
        }
    }

    override fun setEditable(oldEditable: Boolean) {
        presenter?.onSelectionChanged(oldEditable)
    }

    private fun updateItems(input: String?) {
        // hasInput is computed before the early return, so it reflects the latest input even when
        // the list is not rebuilt.
        hasInput = !TextUtils.isEmpty(input)
        val context = assistContext.context
        if (hasInput) {
            if (lastInput == input) return

            figureTextAbility.getItemList(input)?.also { itemList ->
                ArrayList<IRecyclerItemType>().apply {
                    for (item in itemList) {
                        add(FigureTextSpanItem(item))
                    }
                    // The footer goes after the service items, so the list is non-empty even when
                    // the service returns no items.
                    add(FooterItem(258))
                    var index = 0
                    val id = flowerId
                    if (!id.isNullOrEmpty()) {
                        val found = itemList.indexOfFirst { it.mFlowerId == id }
                        // A match at index 0 and no match (-1) both keep index 0; for example, an
                        // id matching the third item gives index 2. The id is cleared whether or
                        // not it matched.
                        if (found > 0) index = found
                        flowerId = null
                    }
                    figureTextModule.showItems(this, index)
                    if (isNotEmpty()) {
                        presenter?.onKeyDown(1)
                    }
                }
            } ?: run {
                // When the service returns null, the hint is shown, but currentInput and lastInput
                // are still recorded below, so the same text is not queried again.
                figureTextModule.showHint(
                    context.resources.getString(R.string.figure_text_no_committed_content)
                )
            }

            currentInput = input
            lastInput = input
        } else {
            figureTextModule.showHint(
                context.resources.getString(R.string.figure_text_no_committed_content)
            )
            lastInput = input
        }
    }

    // search/go actions and password fields are not supported
    private fun isInputSupported(): Boolean {
        assistContext.imeInput.editorInfo?.apply {
            if (imeOptions and EditorInfo.IME_MASK_ACTION == EditorInfo.IME_ACTION_SEARCH ||
                imeOptions and EditorInfo.IME_MASK_ACTION == EditorInfo.IME_ACTION_GO
            ) {
                return false
            }
            // Class and variation bits are masked together. A text password field then equals
            // TYPE_CLASS_TEXT or TYPE_TEXT_VARIATION_PASSWORD exactly, and flags outside these
            // masks are ignored.
            when (inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)) {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD,
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD,
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD -> {
                    return false
                }
            }
        }
        // A null editorInfo counts as supported.
        return true
    }


}
