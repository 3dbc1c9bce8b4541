/*
 * Hosts the composing line as a fragment. It builds a SmartLineLayout in code, hands it to the
 * injection service and the keyboard's view-show manager, and drives ComposingViewModel2 through
 * the lifecycle. onCreate wires the composing view manager from the keyboard's BxInputViewModel
 * into both the view model and the smart-line service. Resuming or showing the fragment attaches
 * the view, pausing detaches it, and destroying it unregisters the view model's dispatchers and
 * clears the service.
 */
package app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.iflytek.common.util.system.PhoneInfoUtils
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.input.view.control.interfaces.ISmartLineViewService
import com.iflytek.inputmethod.input.view.display.impl.SmartLineLayout
import com.iflytek.inputmethod.kms.ViewModelGetter
import com.iflytek.inputmethod.kms.fragment.Fragment

class SmartLineFragment : Fragment() {
    companion object

    private lateinit var viewModel: ComposingViewModel2
    private lateinit var bxViewModel: BxInputViewModel
    private lateinit var keyboardViewModel: KeyboardViewModel

    private lateinit var smartLineViewService: ISmartLineViewService

    lateinit var composingLayout : SmartLineLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The owner passed to ViewModelGetter is this fragment for the first view model and
        // getKeyboard() for the other two. The !! throws a NullPointerException if no keyboard is
        // present.
        viewModel = ViewModelGetter.getViewModel(this, ComposingViewModel2::class.java)
        bxViewModel = ViewModelGetter.getViewModel(getKeyboard()!!, BxInputViewModel::class.java)
        keyboardViewModel = ViewModelGetter.getViewModel(getKeyboard()!!, KeyboardViewModel::class.java)

        viewModel.setComposingViewManager(bxViewModel.composingViewManager)

        smartLineViewService = FIGI.getBundleContext().getServiceSync(ISmartLineViewService::class.java.name) as ISmartLineViewService
        // The same manager instance goes to the service, and onDestroy clears it again with null.
        smartLineViewService.inject(bxViewModel.composingViewManager)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // 输入条布局
        composingLayout = SmartLineLayout(context)
        composingLayout.visibility = View.VISIBLE

        // 动画视图容器
        var faceView = RelativeLayout(context)
        composingLayout.addView(faceView)

        // 容器位置：靠右、垂直居中
        var lp = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        // -1 equals RelativeLayout.TRUE, the same flag the one-argument addRule on the next line
        // applies.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1)
        lp.addRule(RelativeLayout.CENTER_VERTICAL)
        faceView.layoutParams = lp

        // 注入动画视图容器
        keyboardViewModel.getKbViewShowManager().injectBxKbViewShowManagerAnimationView(faceView)


        // 关闭触摸事件拆分
        PhoneInfoUtils.dispatchSetMotionEventSplittingEnabled(composingLayout, false)

        return composingLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 注入
        val inputViewInject = viewModel.getInputViewInject()
        // composingLayout is assigned in onCreateView, which runs before this, so reading the
        // lateinit here cannot fail.
        inputViewInject.injectSmartLineLayout(composingLayout)
    }

    override fun onResume() {
        super.onResume()

        // Falls back to 1, the view model's own default, when there is no keyboard or it yields no
        // id.
        val keyboardId = getKeyboard()?.getKeyboardId() ?: 1
        viewModel.setKeyboardId(keyboardId)
        // The id must be set before attach, because attachComposingView reads it to set the
        // separate-keyboard setting.
        viewModel.attachComposingView(composingLayout)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Only the change to visible is handled here. Detaching happens in onPause.
        if (!hidden) {
            val keyboardId = getKeyboard()?.getKeyboardId() ?: 1
            viewModel.setKeyboardId(keyboardId)
            viewModel.attachComposingView(composingLayout)
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.detachComposingView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the dispatcher listeners added in the view model's constructor. The service then
        // drops the manager injected in onCreate.
        viewModel.releaseListeners()
        smartLineViewService.inject(null)
    }
}
