/*
 * Assist module that wraps an AiSearchPanel2, created on first use, and routes IME key actions
 * into its search box while the box has focus. onClick focuses the box, initialises the assistant
 * once and applies preset text. onAttached hides the panel and drops focus. onAction claims the
 * listed action codes while focused and checked. onKeyAction turns candidate commits, deletes,
 * text replacements and submit keys into edits of the search text.
 */
package app

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import com.iflytek.inputmethod.depend.config.stateconfig.StateConfig

class SearchAssist(assistContext: AssistContext) : BaseAssistModule(1, assistContext) {
    /**
     * Cleared after the first onClick, so initAssistant runs once per instance.
     */
    private var firstShow = true

    private val searchModule: AiSearchPanel2 by lazy {
        AiSearchPanel2(assistContext)
    }

    override fun getKey(): String {
        return context.resources.getString(R.string.module_search_name)
    }

    override fun getView(): View {
        return searchModule.getView()
    }

    override fun createCustomIcon(): Drawable? {
        return getResourceDrawable(R.drawable.ic_ai_search)
    }

    override fun onClick() {
        super.onClick()
        searchModule.setSearchFocus(true)
        if (firstShow) {
            searchModule.initAssistant()
        }
        firstShow = false
        searchModule.applyPresetText()
    }

    override fun setItemCallback(moduleListener: AssistItem.ItemCallback) {
        super.setItemCallback(moduleListener)
        // The panel gets the same callback, and reading searchModule here creates it if it does
        // not exist yet.
        searchModule.setPresenter(moduleListener)
    }

    override fun getIndex(): Int? {
        return 5204
    }

    override fun onAttached() {
        super.onAttached()
        searchModule.onHide()
        if (searchModule.isFocused()) {
            searchModule.setSearchFocus(false)
        }
    }

    override fun onAction(action: Int, keyCode: Int, extras: Bundle?): Boolean {
        // Returns true only while the search box is focused and this module is checked, and only
        // for these action codes.
        return searchModule.isFocused() && isChecked()
                && (action == 1
                || action == 6
                || action == 268435458
                || action == 1
                || action == 268435459
                || action == 268435457
                || action == 268435460)
    }

    override fun onKeyAction(action: Int, keyCode: Int, extras: Bundle?): Boolean {
        if (!isChecked()) return false

        // Key code -1072 dismisses a dialog whether or not the box is focused, and that call's
        // result is returned.
        if (keyCode == -1072) {
            return searchModule.dismissDialog()
        }

        // Action 5 drops search focus and passes the event back to the host.
        if (action == 5) {
            searchModule.setSearchFocus(false)
            return false
        }

        // While focused, any action not matched below is still consumed by the final return true.
        if (searchModule.isFocused()) {
            when (action) {
                6 -> {
                    extras?.apply {
                        // Nothing is committed when extras or the first candidate is missing, yet
                        // the action is still consumed.
                        getString("SMART_ENGINE_RESULT_STRING_FIRST_CANDIDATE")?.let { firstCandidate ->
                            searchModule.commitCandidate(
                                getString("SMART_ENGINE_RESULT_STRING_INPUT_SPELL"),
                                getString("SMART_ENGINE_RESULT_STRING_PINYIN"),
                                firstCandidate,
                                getInt("COMMIT_INT_DECODE_TYPE")
                            )
                        }
                    }
                }

                268435459 -> {
                    searchModule.deleteOneChar()
                }

                268435458 -> {
                    // A null extras returns false here, so the host handles the edit. For action
                    // 1, a null extras is still consumed.
                    extras?.apply {
                        searchModule.replaceSelection(
                            getString("EDIT_COMMIT_STRING_PRE_TEXT"),
                            getString("EDIT_COMMIT_STRING_TEXT")
                        )
                    } ?: return false
                }

                1 -> {
                    extras?.apply {
                        searchModule.replaceSelection(
                            "", getString("COMMIT_STRING_TEXT")
                        )
                    }
                }

                268435457 -> {
                    // Only key -1001 submits, and only when int_input_state is not 1; every other
                    // case goes back to the host.
                    if (keyCode == -1001) {
                        if (StateConfig.getInt("int_input_state", 0) != 1) {
                            searchModule.submitSearch()
                        } else {
                            return false
                        }
                    } else return false
                }

                268435460 -> {
                    return true
                }
            }
            return true
        }
        return false
    }

    override fun onDetached() {
        // onDestroy runs on every detach, after the base handling.
        super.onDetached()
        searchModule.onDestroy()
    }


}
