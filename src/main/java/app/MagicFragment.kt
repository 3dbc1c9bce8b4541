/*
 * Hosts the magic board UI inside a keyboard fragment. onCreateView inflates the menu layout and
 * builds a MagicBoard only when MagicServices already holds both a host and a core, then binds
 * that board to the IMagic service. Resume, pause and configuration changes are forwarded to the
 * board. An AnchorInfoViewModel scoped to the keyboard feeds cursor anchors into the board, with
 * updates requested on resume and stopped on pause. The first resume after each view creation may
 * show a guide instead of resuming the board.
 */
package app

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.keyboard.magic.IMagic
import com.iflytek.inputmethod.kms.ViewModelGetter
import com.iflytek.inputmethod.kms.fragment.Fragment

/**
 * 魔法键盘
 */
public class MagicFragment : Fragment() {

    private var board: MagicBoard? = null
    /**
     * Evaluated once: if keyboard is null at first access, the value stays null for every later
     * access.
     */
    private val viewModelLazy: AnchorInfoViewModel? by lazy {
        keyboard?.let {
            ViewModelGetter.getViewModel(it as ViewModelStoreOwner, AnchorInfoViewModel::class.java)
        }
    }

    /**
     * 是否是首次resume
     */
    private var firstResume = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 在onCreate的时候监听anchor坐标更新
        viewModel?.keyboardManagerService = keyboard!!.keyboardManagerService
        viewModel?.also {
            observe(it.anchorInfo) {
                updateAnchorInfo(it)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutView = LayoutInflater.from(container!!.context)
            .inflate(R.layout.magic_board_menu, null, false)

        val host = MagicServices.host
        val core = MagicServices.imeCore
        // Without both services no board is built, so every later board call is a no-op and only
        // the bare layout is shown.
        if (host != null && core != null) {
            val board = MagicBoard(context, host, core).apply { attachView(layoutView) }

            // 告知IMagic原生界面启动完毕
            (FIGI.getBundleContext().getServiceSync(IMagic::class.java.name) as? MagicKeyboardImpl)?.bindBoard(board)

            this.board = board
        }

        return layoutView
    }

    override fun onResume() {
        super.onResume()

        var handled = false
        // 首次resume时尝试展示引导，展示了引导则不再resume面板
        if (firstResume) {
            // A true result means a guide is on screen, so the board is not resumed on this pass.
            handled = showMagicGuide()
            firstResume = false
        }

        if (!handled) {
            board?.resume()
        }

        // 开始监听Anchor信息改变
        viewModel?.requestUpdates()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        board?.dismissPanels()
        board?.updateConfiguration(newConfig)
    }

    override fun onPause() {
        super.onPause()

        board?.dismissPanels()
        board?.pause()

        viewModel?.stopUpdates()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        board?.release()
        (FIGI.getBundleContext().getServiceSync(IMagic::class.java.name) as? MagicKeyboardImpl)?.bindBoard(null)
        board = null
        // Reset so that the guide check runs again on the first resume after the view is
        // recreated.
        firstResume = true
    }

    private fun updateAnchorInfo(anchor: FloatArray?) {
        if (anchor != null) {
            // Indices follow the x, y, z order in which onCursorUpdate packs the array.
            board?.updateAnchor(anchor[0], anchor[1], anchor[2])
        }
    }

    private fun showMagicGuide(): Boolean {
        // The counter is read once and written in finally, so each call raises it by exactly one
        // whichever branch returns. Example: a stored 3 with the guide already shown picks guide 2
        // and writes 4; the next call reads 4 and returns false.
        val showTime = RunConfig.getInt("magic_ball_show_times", 0)

        try {
            return when {
                !RunConfig.getBoolean("magic_guide_shown", false) -> {
                    board?.showGuide(0)
                    true
                }
                RunConfig.getBoolean("magic_guide_shown", false)
                    && RunConfig.getInt("magic_ball_show_times", 0) == 3 -> {
                    board?.showGuide(2)
                    true
                }
                else -> false
            }
        } finally {
            RunConfig.setInt("magic_ball_show_times", showTime + 1)
        }
    }

    private val viewModel: AnchorInfoViewModel? get() = viewModelLazy

}
