/*
 * Builds the expression panel's container view, places it according to the keyboard mode, and
 * hosts the content view that `viewHolder` supplies. The view model is fetched in `onCreate` and
 * used from `onCreateView` onward, so the lifecycle order matters. The `root` frame created in
 * `onCreateView` receives the content view each time `layoutAreaData` emits. Back presses go to
 * `viewHolder` only while its page-count listener reports a nonzero count. `onDestroyView` undoes
 * the listener and the view injection made during setup.
 */
package app

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import com.iflytek.common.util.system.PhoneInfoUtils
import com.iflytek.inputmethod.common.view.widget.GridGroup
import com.iflytek.inputmethod.kms.ViewModelGetter

/**
 * Hosts the `ExpressionPanel` passed in. `viewHolder` outlives each view created here, so every
 * registration made on it must be cleared in `onDestroyView`.
 */
class ExpressionFragment(val viewHolder: ExpressionPanel) : DelegatingFragment() {

    companion object

    private lateinit var viewModel: KeyboardLayoutViewModel2

    private lateinit var root: FrameLayout

    /**
     * Starts disabled, so a disabled callback is skipped by the dispatcher and the back press goes
     * to other handlers until `viewHolder` reports pages.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            viewHolder.onBackPressed()
        }
    }

    private val viewHolderListener = object : PageCountListener {
        override fun onPageCountChanged(pageCount: Int) {
            // For example, a count of 3 enables back handling and a count of 0 disables it again.
            backPressedCallback.isEnabled = (pageCount != 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before `onCreateView`, because reading the `lateinit` `viewModel` there before
        // it is assigned would throw.
        viewModel = ViewModelGetter.getViewModel(this, KeyboardLayoutViewModel2::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel.reloadLayout()
        // Inflated without a parent, so the layout params built below are the only ones it
        // carries. The cast at the end needs the layout's root to be a `FrameLayout`.
        val inputView = inflater.inflate(R.layout.expression_container, null,false)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // A separate keyboard at size level 2 is pinned right with the small split margin on the
        // right. Any other level pins it left with that margin on the left. A non-separate
        // keyboard spans the full width, top-centred with no margins.
        if (viewModel.inputMode.isSeparateKeyboard) {
            if (LayoutUtils.getSizeLevel() != 2) {
                layoutParams.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                layoutParams.leftMargin = SeparateUtils.getMarginSmall(requireContext())
                layoutParams.rightMargin = 0
            } else {
                layoutParams.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                layoutParams.leftMargin = 0
                layoutParams.rightMargin = SeparateUtils.getMarginSmall(requireContext())
            }
        } else {
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            layoutParams.leftMargin = 0
            layoutParams.rightMargin = 0
        }
        inputView.layoutParams = layoutParams
        root = inputView as FrameLayout
        return inputView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.layoutIdData.observe(viewLifecycleOwner, Observer { modeType ->
            val keyboardView = viewModel.viewParams.getDisplayContainerGrid() as SeparateKeyboardLayout
            keyboardView.notifyInputModeChanged(modeType, viewModel.inputMode)
        })
        viewModel.layoutAreaData.observe(viewLifecycleOwner, Observer { layoutArea ->
            viewHolder.setLayout(layoutArea as GridGroup)
            val contentView = viewHolder.getContentView()
            PhoneInfoUtils.dispatchSetMotionEventSplittingEnabled(contentView, false)
            // A View may have only one parent, and `addView` would throw if the content view were
            // still attached to a previous container.
            if (contentView?.getParent() != null) {
                (contentView?.getParent() as ViewGroup).removeView(contentView)
            }

            root.addView(contentView)
            viewModel.viewInject.injectExpressionView(contentView)
        })
        viewHolder.setPageCountListener(viewHolderListener)

        // Bound to `viewLifecycleOwner`, so the callback is removed when this view is destroyed.
        // If `getKeyboard()` returns null, no back handling is registered at all.
        getKeyboard()?.getOnBackPressedDispatcher()?.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    override fun onResume() {
        super.onResume()
        // `onShow` and `onHide` are paired with resume and pause, so each show is matched by a
        // hide.
        viewModel.onShow()
    }

    override fun onPause() {
        super.onPause()
        viewModel.onHide()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewHolder.setShowing(false)
        viewHolder.setPageCountListener(null)
        // Passes null to `injectExpressionView`, reversing the injection done in the
        // `layoutAreaData` observer.
        viewModel.viewInject.injectExpressionView(null)
    }
}
