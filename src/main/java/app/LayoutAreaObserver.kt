/*
 * Reacts to each new layout holder in a fixed order. It records the layout area ID, updates key
 * states and rebuilds the display when the holder calls for it. It then informs the main color
 * manager and sends mode and data change notices. Finally it publishes the holder to the primary
 * or secondary layout LiveData. The item focus listener is cleared before the middle steps and
 * restored after the notices, so the order of these calls matters.
 */
package app

import androidx.lifecycle.Observer

import com.iflytek.inputmethod.depend.config.settings.RunConfig

/**
 * 布局切换的时候监听
 */
class LayoutAreaObserver(private val controller: InputViewFragment, private val viewModel: InputFragmentViewHolder) : Observer<LayoutHolder> {

    override fun onChanged(t: LayoutHolder) {
        onLayoutAreaChanged(t)
    }

    fun onLayoutAreaChanged(layoutHolder: LayoutHolder) {
        val layout = layoutHolder.layoutArea
        RunConfig.setCurrentLayAreaId(layout.getID())
        // Key states are updated from the new layout before the display is rebuilt or any notice
        // goes out.
        InputViewFragment.updateKeyStates(controller, layout)
        // Item focus forwarding is suspended across the display update, the color manager notice and both
        // change notifications.
        InputViewFragment.getInputFocus(controller).clearItemFocusListener()
        // The split half beside a panel keeps its keys as they stand: the state brings it none.
        if (layoutHolder.headerInfo != null || layoutHolder.footerInfo != null || !layoutHolder.isCompact) {
            // The display is rebuilt first; the layout state is applied to the holder only after
            // that.
            viewModel.displayContainer.initLayout(layout, 0, layoutHolder.headerInfo, layoutHolder.footerInfo, layoutHolder.isSticky, layoutHolder.isCompact)
            InputViewFragment.applyLayoutStateFor(controller, layoutHolder, true)
        }
        // 布局结束后通知主题颜色管理
        val container = InputViewFragment.getViewModel(controller).inputViewParams_.layoutContainerGrid
        // Without a layout container grid, the color manager is not told that the layout finished.
        if (container != null) {
            val manager = InputViewFragment.getViewModel(controller).mainColorManager_
            manager.onGetLayoutFinished(container as ScrollableGridGroup, layout)
        }
        // Both notices pass -1L rather than an observed mode type, unlike ModeTypeObserver and
        // ValuePairObserver, which pass the value they receive.
        InputViewFragment.onInputModeChanged(controller, -1L)
        InputViewFragment.notifyInputDataChanged(controller, -1L, null)
        InputViewFragment.getInputFocus(controller).restoreItemFocusListener()
        InputViewFragment.onLayoutChanged(controller, layoutHolder.layoutDescriptor)
        val menuVM = InputViewFragment.getMenuViewModel(controller)
        // Finishes the menu view model if one exists; a null one is skipped.
        menuVM?.finish()

        // The holder goes to secondaryLayoutLiveData when the fragment reports the right layout,
        // otherwise to primaryLayoutLiveData; if the data view model is missing, the holder is
        // dropped.
        if (!InputViewFragment.isRightLayout(controller)) {
            val dataVM = InputViewFragment.getDataViewModel(controller)
            val liveData = dataVM?.primaryLayoutLiveData
            liveData?.value = layoutHolder
        } else {
            val dataVM = InputViewFragment.getDataViewModel(controller)
            val liveData = dataVM?.secondaryLayoutLiveData
            liveData?.value = layoutHolder
        }
    }
}
