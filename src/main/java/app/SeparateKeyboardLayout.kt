/*
 * Hosts one ScrollableGridGroup holding a separate keyboard's candidate grids, sized by scaling an
 * original rect. initLayout binds the grids to a LayoutArea. setKeyboardData then stores scale
 * params and applies them through updateLoc, which applyScale turns into group bounds, a container
 * offset and drawable scaling. Input data and mode changes go to both the current grid and the
 * primary grid's candidate grid, and the ratio properties read the stored display params.
 */
package app

import android.content.Context
import com.iflytek.inputmethod.common.view.widget.GridGroup
import com.iflytek.inputmethod.input.mode.InputMode

class SeparateKeyboardLayout(context: Context) : GridGroup(context) {
    val layoutContainer = ScrollableGridGroup(context)

    val styleApplier = HandSwitchController(this)

    /**
     * Default params apply until setKeyboardData runs, so the ratios and applyScale read them
     * before then.
     */
    private var keyboardData = InputScaleParams()
    private var keyboardStyle = DisplayScaleParams()

    init {
        addGridInLayout(layoutContainer)
    }

    fun initLayout(layoutArea: LayoutArea, index: Int, primaryGrid: CandidateGridView?,
                   secondaryGrid: CandidateGridView?,
                   reverse: Boolean, reverseH: Boolean) {
        initBounds(0, 0, layoutArea.getWidth(), layoutArea.getHeight())
        setBounds(0, 0, layoutArea.getWidth(), layoutArea.getHeight())
        layoutContainer.bindArea(layoutArea, index, primaryGrid, secondaryGrid, reverse, reverseH)
    }

    fun updateLocWithOffset(x: Float, y: Float, offsetY: Int) {
        val height = mOriRect.height().toFloat()
        // y is a scale factor, and offsetY pixels are added as a fraction of the original height.
        // For example, height 400, y 1.0 and offsetY 40 give a scale of 1.1.
        updateLoc(x, (y * height + offsetY) / height)
    }

    fun setKeyboardData(inputScaleParams: InputScaleParams) {
        keyboardData = inputScaleParams
        // The style is stored before updateLoc, so applyScale reads the new display params.
        setKeyboardStyle(inputScaleParams.displayScaleParams)
        layoutContainer.layoutParams = keyboardData.layoutScaleParams
        val grid = layoutContainer.primaryGrid
        val candidateGridView = grid.getCandidateGrid()
        candidateGridView?.setKeyboardScaleParams(inputScaleParams.keyboardScaleParams)
        updateLoc(
            inputScaleParams.displayScaleParams.keyScaleX,
            inputScaleParams.displayScaleParams.keyScaleY
        )
    }

    private fun setKeyboardStyle(param: DisplayScaleParams) {
        keyboardStyle = param
    }

    override fun updateLoc(scalex: Float, scaley: Float) {
        applyScale(scalex, scaley)
    }

    private fun applyScale(scaleX: Float, scaleY: Float) {
        // For example, an original rect of 1000 by 400 scaled by 0.9 and 1.0 gives bounds of 900
        // by 400 at the origin.
        setBounds(0, 0, (mOriRect.width() * scaleX).toInt(), (mOriRect.height() * scaleY).toInt())
        val displayScaleParams = keyboardStyle.scaleParams
        var locationX = 0
        // 模式0为固定偏移，模式1为按宽度比例偏移
        when (displayScaleParams.mode) {
            // Any other mode leaves the offset at 0. With mode 1, getWidth is already the scaled
            // width, so scale 0.05 on width 900 gives 45.
            0 -> locationX = displayScaleParams.scale.toInt()

            1 -> locationX = (displayScaleParams.scale * getWidth()).toInt()
        }
        layoutContainer.updateLoc(
            scaleX * displayScaleParams.scaleX,
            scaleY * displayScaleParams.scaleY
        )
        layoutContainer.setLocationBy(locationX, 0)
        styleApplier.setMode(keyboardStyle.displayWidth)
        layoutContainer.scaleDrawable(
            keyboardStyle.paddingScale,
            keyboardStyle.heightScale
        )
        // The group and the container are both extended downward by displayHeight after scaling,
        // so this extra height is not itself scaled.
        setBounds(left, top, right, bottom + keyboardStyle.displayHeight)
        layoutContainer.setBounds(
            layoutContainer.left, layoutContainer.top,
            layoutContainer.right, layoutContainer.bottom + keyboardStyle.displayHeight
        )
    }

    override fun notifyInputDataChanged(dataType: Long, extra: Any?) {
        super.notifyInputDataChanged(dataType, extra)
        var grid = layoutContainer.currentGrid
        grid?.notifyInputDataChanged(dataType, extra)
        grid = layoutContainer.primaryGrid.getCandidateGrid()
        grid?.notifyInputDataChanged(dataType, extra)
    }

    fun notifyInputModeChanged(type: Long, inputMode: InputMode) {
        var grid = layoutContainer.currentGrid
        grid?.onInputModeChanged(type, inputMode)
        grid = layoutContainer.primaryGrid.getCandidateGrid()
        grid?.onInputModeChanged(type, inputMode)
    }

    val layoutOffsetX: Int
        get() = layoutContainer.left - left

    val widthRatio: Float
        get() = keyboardData.displayScaleParams.fontScale

    val heightRatio: Float
        get() = keyboardData.displayScaleParams.iconScale

    val scaleRatio: Float
        get() = keyboardData.displayScaleParams.marginScale

    /**
     * Returns true while either grid is still attached; clearListeners detaches both.
     */
    fun hasListeners(): Boolean {
        return layoutContainer.currentGrid != null
                || layoutContainer.primaryGrid.getCandidateGrid() != null
    }

    fun clearListeners() {
        layoutContainer.currentGrid = null
        layoutContainer.primaryGrid.setCandidateGrid(null)
    }
}
