package app

import android.widget.LinearLayout

interface ImeLayoutContainer {

    /**
     * rootView may be null, while contentView never is.
     */
    val rootView: LinearLayout?

    val contentView: LinearLayout

    fun setText(text: String?)

    fun setListener(listener: ComposingView)

    fun refresh()

    fun show()

    fun hide()

    fun onDestroy()
}
