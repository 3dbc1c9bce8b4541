/*
 * Assist module that shows a lazily created TranslatePanel. It passes the panel the item callback,
 * copies input text into it while checked and clears it on detach.
 */
package app

import android.graphics.drawable.Drawable
import android.view.View

class TranslateAssist(
    assistContext: AssistContext
) : BaseAssistModule(10, assistContext) {
    override fun setItemCallback(listener: AssistItem.ItemCallback) {
        super.setItemCallback(listener)
        // Reading translateModule here creates the panel if getView has not done so yet.
        translateModule.setPresenter(listener)
    }

    private val translateModule: TranslatePanel by lazy {
        TranslatePanel(assistContext)
    }

    override fun getIndex(): Int? {
        return 5209
    }

    override fun getKey(): String {
        return assistContext.context.getString(R.string.module_translate_name)
    }

    override fun getView(): View {
        return translateModule.rootView
    }

    override fun createCustomIcon(): Drawable? {
        return getResourceDrawable(R.drawable.ic_ai_translate)
    }

    override fun onClick() {
        super.onClick()
        translateModule.syncInputText()
    }

    override fun onAttached() {
        super.onAttached()
    }

    override fun setTitle(title: String?) {
        // super.setTitle is not called here. The title reaches the panel only while this module is
        // checked, and is dropped otherwise.
        if (isChecked()) {
            translateModule.setInputText(title)
        }
    }

    override fun onDetached() {
        super.onDetached()
        // The panel's input is cleared after the base detach handling, on every detach.
        translateModule.clearInput()
    }


}
