package app

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.widget.TextView
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.main.services.IImeCore
import com.iflytek.inputmethod.input.process.OnKeyActionListener

/**
 * The magic keyboard's board: a ball that follows the editor's cursor anchor and opens a panel
 * when tapped, the guide shown on the first runs, and an exit button that goes back to the normal
 * keyboard through the published key listener (switchToNormalKeyboard).
 */
class MagicBoard(
    private val context: Context?,
    private val host: BoardHost,
    private val imeCore: IImeCore
) {
    private var rootView: View? = null
    private var ballView: View? = null
    private var panelView: TextView? = null

    fun attachView(view: View) {
        rootView = view
        ballView = view.findViewById(R.id.magic_board_ball)
        panelView = view.findViewById(R.id.magic_board_panel)
        view.findViewById<View>(R.id.magic_board_exit)?.setOnClickListener {
            (FIGI.getBundleContext().getServiceSync(OnKeyActionListener::class.java.name) as? OnKeyActionListener)
                ?.switchToNormalKeyboard()
        }
        ballView?.setOnClickListener {
            val panel = panelView ?: return@setOnClickListener
            if (panel.visibility == View.VISIBLE) {
                dismissPanels()
            } else {
                panel.setText(R.string.magic_board_panel_hint)
                panel.visibility = View.VISIBLE
            }
        }
    }

    fun resume() {
        rootView?.visibility = View.VISIBLE
    }

    fun pause() {
        rootView?.visibility = View.INVISIBLE
    }

    fun dismissPanels() {
        panelView?.visibility = View.GONE
    }

    fun updateConfiguration(newConfig: Configuration) {
        rootView?.requestLayout()
    }

    /**
     * Places the ball at the cursor's right edge (x), between its top (minY) and bottom (maxY).
     */
    fun updateAnchor(x: Float, minY: Float, maxY: Float) {
        val ball = ballView ?: return
        ball.translationX = x
        ball.translationY = (minY + maxY) / 2 - ball.height / 2f
    }

    /**
     * Type 0 is the first-run guide, after which magic_guide_shown is set; type 2 is the guide shown
     * again on a later run.
     */
    fun showGuide(type: Int) {
        val panel = panelView ?: return
        panel.setText(if (type == 0) R.string.magic_board_guide_first else R.string.magic_board_guide_again)
        panel.visibility = View.VISIBLE
        if (type == 0) {
            RunConfig.setBoolean("magic_guide_shown", true)
        }
    }

    fun release() {
        ballView?.setOnClickListener(null)
        rootView = null
        ballView = null
        panelView = null
    }
}
