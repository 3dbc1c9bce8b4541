/*
 * Assist module that shows a search panel and, while its input field has focus and the module is
 * active, handles keyboard actions on that field. onClick focuses the field, clears suggestions
 * only on the first show and applies the assist input. onAttached shows recommendations and drops
 * focus, and onDetached resets suggestions. onAction claims the action types that onKeyAction
 * handles, and onKeyAction routes each one to a presenter call that edits, commits or searches.
 */
package app

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import com.iflytek.inputmethod.depend.config.stateconfig.StateConfig

class ShoppingPanel(assistContext: AssistContext) : BaseAssistModule(
    12, assistContext
) {
    /**
     * True until the first onClick, so only that first click clears suggestions.
     */
    private var firstShow = true
    /**
     * The search presenter is built lazily on first access through presenter2.
     */
    private val presenterLazy = lazy { AiSearchPanel(assistContext) }

    override fun getKey(): String {
        return context.resources.getString(R.string.module_business_name)
    }

    override fun getIndex(): Int? {
        return 5252
    }

    override fun createCustomIcon(): Drawable? {
        return getResourceDrawable(R.drawable.ic_ai_shopping)
    }

    override fun onClick() {
        super.onClick()
        presenter2.setFocusState(true)
        if (firstShow) {
            presenter2.clearSuggestions()
        }
        firstShow = false
        presenter2.applyAssistInput()
    }

    override fun getView(): View {
        return presenter2.getRootView()
    }

    override fun setItemCallback(presenter: AssistItem.ItemCallback) {
        super.setItemCallback(presenter)
        // Also hands the callback to the search presenter, which creates it if it does not exist
        // yet.
        presenter2.setPresenter(presenter)
    }

    override fun onAttached() {
        super.onAttached()
        presenter2.showRecommendations()
        if (presenter2.isInputFocused()) {
            //处于搜索状态时，更新状态
            presenter2.setFocusState(false)
        }
    }

    override fun onAction(type: Int, keyCode: Int, data: Bundle?): Boolean {
        // Claims an action only while the field is focused and the module is active; the listed
        // types match the branches in onKeyAction.
        return if (presenter2.isInputFocused() && active) {
            when (type) {
                1,
                6 ->
                    true
                268435458 -> true
                1 -> true
                268435459 -> true
                268435457 -> true
                268435460 -> true
                32 -> true
                else -> false
            }
        } else false
    }

    override fun onKeyAction(type: Int, keyCode: Int, data: Bundle?): Boolean {
        if (!active) {
            return false
        }

        // Type 5 drops focus but still returns false, unlike the focused types handled below.
        if (type == 5) {
           presenter2.setFocusState(false)
            return false
        }

        if (presenter2.isInputFocused()) {
            // With null data or a null candidate nothing is committed, yet the method still
            // reaches the final return true.
            if (type == 6 && data != null) {
                val suggestion = data.getString("SMART_ENGINE_RESULT_STRING_FIRST_CANDIDATE")
                val decodeType = data.getInt("COMMIT_INT_DECODE_TYPE")
                if (suggestion != null) {
                presenter2.onCandidateCommitted(suggestion, decodeType)
                }
            } else if (type == 268435459) {
                presenter2.deleteCharBeforeCursor()
            } else if (type == 268435458) {
                // Only this branch returns false for null data; the commit-string branch below
                // simply skips its work instead.
                if (data == null) {
                    return false
                }

                val preText = data.getString("EDIT_COMMIT_STRING_PRE_TEXT")
                val text = data.getString("EDIT_COMMIT_STRING_TEXT")
                presenter2.replaceSelection(preText, text)
                return true
            } else if (type == 1 && data != null) {
                val text = data.getString("COMMIT_STRING_TEXT")
                // Inserts the text with an empty pre-text, whereas the 268435458 branch passes the
                // pre-text from data.
                presenter2.replaceSelection("", text)
            } else if (type == 268435457) {
                // Only keyCode -1001 is handled for this type; any other key code is left
                // unhandled.
                if (keyCode != -1001) {
                    return false
                }
                // When int_input_state is 1 no search runs, but control falls through to return
                // true, so the key is still treated as handled.
                if (1 != StateConfig.getInt("int_input_state", 0)) {
                    presenter2.clickSearch()
                    return true
                }
            } else if (type == 268435460) {
                return true
            } else if (type == 32) {
                // Type 32 restores the recommendation list and drops any composing text in the
                // field.
                presenter2.showRecommendations()
                presenter2.clearComposingText()
            }
            // Every focused action that did not return earlier, including unlisted types, ends
            // here as handled.
            return true
        }
        return false
    }

    override fun onDetached() {
        super.onDetached()
        // Suggestions are reset on detach so the next attach starts from the recommendations.
        presenter2.resetSuggestions()
    }

    /**
     * Same lazy instance for the life of the module; it is never rebuilt on detach.
     */
    private val presenter2 by presenterLazy
}
