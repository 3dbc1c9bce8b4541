/*
 * Adds a white mask grid at 70% opacity over a ScrollableGridGroup, hidden at first.
 * setMaskVisible shows or hides it and sizes it to the container's width and the primary grid's
 * height. A press on the mask shows a hint toast only for the first three presses counted in
 * RunConfig, and touches are never consumed, so they still reach the grids underneath.
 */
package app

import android.content.Context
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import com.iflytek.common.util.display.ToastUtils
import com.iflytek.inputmethod.common.view.widget.Grid
import com.iflytek.inputmethod.common.view.widget.drawable.SingleColorDrawable
import com.iflytek.inputmethod.common.view.widget.interfaces.OnGridTouchEventListener
import com.iflytek.inputmethod.depend.config.settings.RunConfig

class SeparateMaskController(private val mLayoutContainer: ScrollableGridGroup) :
    OnGridTouchEventListener {
    private val mContext: Context
    private val mMaskGrid: AnchorView

    init {
        mContext = mLayoutContainer.getContext()
        mMaskGrid = AnchorView(mContext)
        mMaskGrid.setAbsoluteCoord(true)
        mMaskGrid.setOnGridTouchEventListener(this)
        mMaskGrid.setVisibility(View.GONE)
        mLayoutContainer.addGrid(mMaskGrid)
        val drawable = SingleColorDrawable(Color.WHITE)
        // 255 * 0.7 truncates to an alpha of 178.
        drawable.setAlpha((255 * 0.7).toInt())
        mMaskGrid.setBackground(drawable)
    }

    override fun onTouchEvent(grid: Grid?, event: MotionEvent): Boolean {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A negative stored count is treated as 0. Once the count reaches 3, no more toasts
            // show and it stops growing.
            val toastCount = Math.max(0, RunConfig.getSeparateMaskToastCount())
            if (toastCount < 3) {
                RunConfig.setSeparateMaskToastCount(toastCount + 1)
                ToastUtils.show(
                    mContext,
                    mContext.getResources().getString(R.string.separate_mask_click_toast),
                    true
                )
            }
        }
        return false
    }

    fun setMaskVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        // Bounds are recomputed only on a real change. If the container moves while the mask stays
        // visible, updateBounds must be called separately, and a hidden mask keeps its old bounds
        // until it is shown again.
        if (mMaskGrid.getVisibility() != visibility) {
            mMaskGrid.setVisibility(visibility)
            updateBounds()
        }
    }

    fun updateBounds() {
        if (mMaskGrid.isVisible()) {
            val primaryGrid = mLayoutContainer.primaryGrid
            mMaskGrid.setBounds(
                mLayoutContainer.getLeft(),
                primaryGrid.getTop(),
                mLayoutContainer.getRight(),
                primaryGrid.getBottom()
            )
        }
    }
}
