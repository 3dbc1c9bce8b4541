package app

import android.widget.LinearLayout

interface ImeLayoutContainer {

    /**
     * Both views may be null; the content view is null until it is built.
     */
    fun getRootView(): LinearLayout?

    fun getContentView(): LinearLayout?

    fun setText(text: String?)

    fun setListener(listener: ComposingView)

    fun refresh()

    fun show()

    fun hide()

    fun onDestroy()
}
