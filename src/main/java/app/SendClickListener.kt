package app

import android.view.View

/**
 * On tap, passes the current emoticon and symbol, null or not, for insertion.
 */
internal class SendClickListener(private val owner: EmoticonPreviewView) : View.OnClickListener {

    override fun onClick(view: View) {
        owner.business.insertSymbol(owner.emoticon, owner.symbol)
    }
}
