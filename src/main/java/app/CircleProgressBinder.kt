/*
 * Colors a circular progress bar from a round-progress skin style: bind stores the view and style,
 * apply paints them, and unbind drops both references.
 */
package app

import android.content.Context
import android.graphics.Color
import android.view.View
import com.iflytek.inputmethod.common.view.CircleProgressBar

class CircleProgressBinder : ViewBinder {
    private var view: View? = null
    private var style: RoundProgressStyle? = null

    override fun bind(context: Context, view: View, config: SkinConfig?) {
        this.view = view
        // The config must be null or a RoundProgressStyle; any other SkinConfig type makes this
        // cast throw.
        this.style = config as RoundProgressStyle?
    }

    override fun apply() {
        val circle = view as? CircleProgressBar ?: return
        // With no style bound, the ring falls back to white and the progress arc to black.
        circle.setRoundColor(style?.roundColor() ?: Color.WHITE)
        circle.setRoundProgressColor(style?.roundProgressColor() ?: Color.BLACK)
    }

    override fun unbind() {
        view = null
        style = null
    }

    companion object
}
