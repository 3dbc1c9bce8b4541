/*
 * Handles a tap on the mode button by telling the presenter onClose first and then giving visual
 * feedback. If the button has a background, which ChatHelperView sets from the skin's state
 * drawable, a ViewAdapterDrawable gets a posted visibility toggle. If there is no background, the
 * exchange icon's AnimationDrawable is set to one-shot and replayed.
 */
package app

import android.graphics.drawable.AnimationDrawable
import android.view.View

import com.iflytek.inputmethod.common.view.widget.drawable.ViewAdapterDrawable

class ModeButtonClickListener(private val chatHelperView: ChatHelperView) : View.OnClickListener {
    override fun onClick(v: View) {
        chatHelperView.presenter.onClose()
        val bgDrawable = chatHelperView.modeChangeButtonContainer.background
        if (bgDrawable != null) {
            if (bgDrawable is ViewAdapterDrawable) {
                val refreshRunner = DrawableRefreshRunnable(bgDrawable)
                // Posting runs the toggle on a later pass of the view's message queue, after this
                // click handler returns.
                v.post(refreshRunner)
            }
        } else {
            val aniDrawable = chatHelperView.exchangeIcon.drawable
            if (aniDrawable is AnimationDrawable) {
                val anim = aniDrawable as AnimationDrawable?
                anim!!.isOneShot = true
                // Stopping first makes a running animation restart from its first frame.
                anim.stop()
                anim.start()
            }
        }
    }
}
