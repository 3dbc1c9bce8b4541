/*
 * Handles the panel's delayed messages by comparing msg.what with codes held on the panel. The
 * currentIndex message starts the delete repeat. The msgRefresh message sends one repeated delete
 * and posts itself again until a stop condition holds. The other two codes load items using a
 * string payload or show a guide popup.
 */
package app

import android.os.Handler
import android.os.Message

import com.iflytek.inputmethod.common.util.BundleUtils
import com.iflytek.inputmethod.common.view.widget.constants.GridConfiguration

class RepeatKeyHandler(private val panel: EmojiExpressionPanel) : Handler() {
    override fun handleMessage(msg: Message) {
        val what = msg.what
        if (what == panel.currentIndex) {
            // Repeating starts only when the panel is neither initialized nor loaded.
            if (!panel.isInitialized && !panel.isLoaded()) {
                this.sendEmptyMessageDelayed(panel.msgRefresh, GridConfiguration.getRepeatProcessTimeout())
            }
            return
        }
        if (what == panel.msgRefresh) {
            // The loop continues only while isInitialized is false, and it reposts only while
            // isLoaded is false, so either flag ends it.
            if (!panel.isInitialized) {
                panel.getEnvironment().getKeyActionListener()?.onRepeatKeyAction(-1007, -1)
                val action = KeyAction.create(3, -1007)
                panel.getEnvironment().getKeyActionListener()?.onKeyAction(action)
                if (!panel.isLoaded()) {
                    this.sendEmptyMessageDelayed(panel.msgRefresh, GridConfiguration.getRepeatProcessTimeout())
                }
            }
            return
        }
        if (what == panel.msgDismiss) {
            // msg.obj must be a String, or the cast throws ClassCastException.
            panel.getPanelHandler().loadItems("FT36025", "i_id_source", msg.obj as String)
            return
        }
        if (what == panel.msgGuide) {
            val subMode = panel.getEnvironment().getInputData()?.getSubMode(8L)
            // The guide appears only when getSubMode(8L) returns 6 and the panel is active.
            if (subMode == 6 && panel.isPanelActive) {
                val show = panel.getEnvironment().getImeShow()
                if (show != null) {
                    // Height minus top offset; for example, a height of 800 with an offset of 120
                    // gives a guide height of 680.
                    val guideHeight = panel.getPanelHandler().getHeight() - panel.getPanelHandler().getTopOffset()
                    show.showPopup(5, 52, BundleUtils.create()
                            .putInt("height", guideHeight)
                            .putInt("panel_height", panel.getPanelHandler().getHeight())
                            .bundle())
                }
            }
        }
    }
}
