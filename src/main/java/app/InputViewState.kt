/*
 * Holds the keyboard's views, which are set one at a time through the inject methods, and answers
 * size, position, scale, background and lookup queries for InputViewParams callers. Each getter
 * reads the current fields when it is called, so results are 0, null, false or 1.0f until the
 * matching view has been injected. Only injectSystemInputView and injectInputView notify the
 * registered observers; the other inject methods just store the value. Several heights are built
 * from one another: heightForPopupWindow adds keyboardHeight and candidateHeight, and
 * popupViewHeight subtracts the grid root height from displayHeight. Grid lookups search the
 * primary layout container first and search the end container only in separate-keyboard mode.
 */
package app

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.view.ViewGroup

import com.iflytek.figi.FIGI
import com.iflytek.figi.osgi.BundleContext
import com.iflytek.inputmethod.common.view.widget.Grid
import com.iflytek.inputmethod.common.view.widget.GridGroup
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils
import com.iflytek.inputmethod.depend.input.view.InputViewObserver
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.depend.main.services.IImeCore
import com.iflytek.inputmethod.depend.popup.IPopupContainerService
import com.iflytek.inputmethod.input.mode.InputMode
import com.iflytek.inputmethod.input.view.display.impl.SmartLineLayout
import com.iflytek.inputmethod.input.view.display.speech.KeyboardVideoView
import com.iflytek.inputmethod.input.view.params.InputViewInject
import com.iflytek.inputmethod.keyboard.normal.AnimBgView
import com.iflytek.inputmethod.keyboard.normal.InputView
import com.iflytek.inputmethod.keyboard.normal.TopAnimContainer

class InputViewState(
    private val context: Context,
    private val inputMode: InputMode,
    private val imeCore: IImeCore,
    private val dataService: ImeDataService,
    private val preventMistakeTouchManager: Action
) : InputViewParams, InputViewInject {
    /**
     * Read by checkViewAliveOnly; setting it through injectSystemInputView notifies observers.
     */
    private var systemInputView: View? = null
    /**
     * Source of displayHeight, totalWidth and the window location; dispatchView is derived from it
     * on injection.
     */
    private var inputView: View? = null
    private var dispatchView: View? = null
    private var inputGridRootView: View? = null
    private var inputGridRootViewEnd: View? = null
    /**
     * Primary container that most size, scale and background calls read through;
     * displayContainerEnd is used only by addHeight and the separate-keyboard lookups.
     */
    private var displayContainer: SeparateKeyboardLayout? = null
    private var displayContainerEnd: SeparateKeyboardLayout? = null
    private var animBgView: AnimBgView? = null
    private var animTopContainer: TopAnimContainer? = null
    private var smartLineLayout: SmartLineLayout? = null
    private var expressionView: View? = null
    private var bxAnimationView: ViewGroup? = null
    private var expLayoutArea: LayoutArea? = null
    /**
     * Stays null until injectTopPopupWindowHeight is called, and is then treated as 0.
     */
    private var topPopupWindowHeight: Int? = null

    /**
     * Observers are notified in insertion order, and addInputViewObserver keeps each observer in
     * the list only once.
     */
    private val inputViewObservers: MutableList<InputViewObserver> = ArrayList()

    override fun getSystemInputView(): View? {
        return systemInputView
    }

    override fun getInputView(): View? {
        return inputView
    }

    override fun getDispatchView(): View? {
        return dispatchView
    }

    override fun getInputGridRootView(): View? {
        return inputGridRootView
    }

    override fun getInputGridRootViewEnd(): View? {
        return inputGridRootViewEnd
    }

    override fun getCandidateGrid(): Grid? {
        return displayContainer?.layoutContainer?.currentGrid
    }

    override fun getKeyboardGrid(): Grid? {
        return displayContainer?.layoutContainer?.primaryGrid?.candidateGrid
    }

    override fun getLayoutContainerGrid(): Grid? {
        return displayContainer?.layoutContainer
    }

    override fun getLayoutContainerGridEnd(): Grid? {
        return displayContainerEnd?.layoutContainer
    }

    override fun getDisplayContainerGrid(): Grid? {
        return displayContainer
    }

    override fun getCandidateView(): View? {
        return null
    }

    override fun getCandidateHeight(): Int {
        return displayContainer?.layoutContainer?.currentGrid?.height ?: 0
    }

    override fun getKeyboardHeight(): Int {
        return displayContainer?.layoutContainer?.primaryGrid?.candidateGrid?.height ?: 0
    }

    override fun getDisplayHeightForBx(): Int {
        return heightForPopupWindow
    }

    override fun getInputViewAndSmartAssistantLocation(): IntArray {
        // With no input view the array stays [0, 0], so y becomes minus the top popup height.
        val location = IntArray(2)
        inputView?.getLocationInWindow(location)
        // Shift the y position up by the height of the top popup window
        location[1] = location[1] - (topPopupWindowHeight ?: 0)
        return location
    }

    override fun getHeightForPopupWindow(): Int {
        // Example: keyboardHeight 600 plus candidateHeight 120 gives 720; either part is 0 when
        // its grid is missing.
        return keyboardHeight + candidateHeight
    }

    override fun getPopupViewHeight(): Int {
        // Example: displayHeight 900 minus a grid root height of 700 gives 200. This value is also
        // the menu Y offset and the fallback of getDisplayHeight2.
        return displayHeight - (inputGridRootView?.height ?: 0)
    }

    override fun getDisplayHeight(): Int {
        // Uses the measured height rather than the laid-out height, so the value is available once
        // measuring has run.
        return inputView?.measuredHeight ?: 0
    }

    override fun getDisplayWidth(): Int {
        return displayContainer?.width ?: 0
    }

    override fun getDisplayHeight2(): Int {
        // When there is no container the result is just popupViewHeight.
        return displayContainer?.height ?: (0 + popupViewHeight)
    }

    override fun getTotalWidth(): Int {
        val width = inputView?.width ?: 0
        // Falls back to the container width while the input view is missing or not yet laid out
        // (width 0).
        return if (width > 0) width else displayWidth
    }

    override fun getInputWidth(): Int {
        return displayContainer?.layoutContainer?.width ?: 0
    }

    override fun getInputHeight(): Int {
        return displayContainer?.layoutContainer?.height ?: 0
    }

    override fun getSmartLineContainerHeight(): Int {
        // The local copy allows the smart cast; the height counts only while the view and all its
        // ancestors are visible and it is attached.
        val smartLine = smartLineLayout
        return if (smartLine != null && smartLine.isShown) {
            smartLineLayout?.height ?: 0
        } else {
            0
        }
    }

    override fun getSmartLineComposingHeight(): Int {
        return smartLineLayout?.getComposingHeight() ?: 0
    }

    override fun injectExpLayoutArea(expLayoutArea: LayoutArea?) {
        this.expLayoutArea = expLayoutArea
    }

    override fun getExpLayoutArea(): Grid? {
        return expLayoutArea
    }

    override fun addInputViewObserver(observer: InputViewObserver) {
        // The contains check keeps each observer from being notified twice for one change.
        if (!inputViewObservers.contains(observer)) {
            inputViewObservers.add(observer)
        }
    }

    override fun removeInputViewObserver(observer: InputViewObserver?) {
        // A null observer is ignored.
        if (observer != null) {
            inputViewObservers.remove(observer)
        }
    }

    override fun isSeparateKeyboard(): Boolean {
        return inputMode.isSeparateKeyboard()
    }

    override fun hasHardKeyboard(): Boolean {
        return inputMode.hasHardKeyboard()
    }

    override fun getMenuOffsetX(): Int {
        return displayContainer?.layoutOffsetX ?: 0
    }

    override fun getMenuOffsetY(): Int {
        return popupViewHeight
    }

    override fun isFakeInputTextVisible(): Boolean {
        // Looks the popup container service up synchronously on every call and returns false when
        // the service is not available.
        val bundleContext: BundleContext = FIGI.getBundleContext()
        val service = bundleContext.getServiceSync(
            IPopupContainerService::class.java.name
        ) as IPopupContainerService?
        return service != null && service.isFakeEditTextVisible
    }

    override fun getInputScale(): Float {
        return if (displayContainer != null) displayContainer?.widthRatio
            ?: 1.0f else 1.0f
    }

    override fun getInputScaleX(): Float {
        return if (displayContainer != null) displayContainer?.heightRatio
            ?: 1.0f else 1.0f
    }

    override fun getInputScaleY(): Float {
        return if (displayContainer != null) displayContainer?.scaleRatio
            ?: 1.0f else 1.0f
    }

    override fun checkViewAlive(): Boolean {
        val container = displayContainer
        // Besides the window checks, the container must exist and have listeners.
        return container != null && container.hasListeners() && checkViewAliveOnly()
    }

    override fun checkViewAliveOnly(): Boolean {
        val view = systemInputView
        // Short-circuits in order: the IME must report the view shown, the view must be visible,
        // and its window token must exist and be backed by a live binder.
        return imeCore.isInputViewShown && view != null && view.isShown && view.windowToken != null && view.windowToken.isBinderAlive
    }

    override fun getCurrentPannel(): Int {
        return inputMode.getMode(16L)
    }

    override fun isSupportBigBgStretch(): Boolean {
        val skin = dataService.skin
        // Any missing skin or theme info counts as not supported.
        return skin != null && skin.themeInfo != null && skin.themeInfo.isSupportBigBgStretch()
    }

    override fun closePreventMistakePopupWindow() {
        preventMistakeTouchManager.execute()
    }

    override fun injectSystemInputView(systemInputView: View?) {
        this.systemInputView = systemInputView
        // The field is set before observers run, so they can read it back through
        // getSystemInputView.
        for (observer in inputViewObservers) {
            observer.onSystemInputViewChanged(systemInputView)
        }
    }

    override fun injectInputView(inputView: View?) {
        this.inputView = inputView
        // Reset to null for any view that is not an InputView, so no reference to an older view's
        // child is kept.
        dispatchView =
            if (inputView is InputView) inputView.findViewById(R.id.input_content_linearlayout) else null
        // Observers run after both inputView and dispatchView are updated.
        for (observer in inputViewObservers) {
            observer.onInputViewChanged(inputView)
        }
    }

    override fun injectInputGridRootView(inputGridRootView: View?) {
        this.inputGridRootView = inputGridRootView
    }

    override fun injectInputGridRootViewEnd(inputGridRootViewEnd: View?) {
        this.inputGridRootViewEnd = inputGridRootViewEnd
    }

    override fun injectDisplayContainer(displayContainer: SeparateKeyboardLayout?) {
        this.displayContainer = displayContainer
    }

    override fun injectDisplayContainerEnd(displayContainerEnd: SeparateKeyboardLayout?) {
        this.displayContainerEnd = displayContainerEnd
    }

    override fun injectSmartLineLayout(smartLineLayout: SmartLineLayout?) {
        this.smartLineLayout = smartLineLayout
    }

    override fun injectExpressionView(expressionView: View?) {
        this.expressionView = expressionView
    }

    override fun injectBxKbViewShowManagerAnimationView(bxAnimationView: ViewGroup?) {
        this.bxAnimationView = bxAnimationView
    }

    override fun injectAnimBgView(animBgView: AnimBgView?) {
        this.animBgView = animBgView
    }

    override fun injectAnimTopContainer(animTopView: TopAnimContainer?) {
        animTopContainer = animTopView
    }

    override fun injectTopPopupWindowHeight(height: Int) {
        topPopupWindowHeight = height
    }

    override fun getAnimBgView(): View? {
        return animBgView
    }

    override fun getTopAnimConatinerView(): View? {
        return animTopContainer
    }

    override fun getSmartLineLayout(): View? {
        return smartLineLayout
    }

    override fun getBxShowAnimationContainerView(): ViewGroup? {
        return bxAnimationView
    }

    override fun setDrawBackground(draw: Boolean) {
        // Writes the flag directly, unlike setDrawBackgroundWithJudge, which lets animBgView veto
        // it first.
        displayContainer?.layoutContainer?.isInteractive = draw
    }

    override fun setDrawBackgroundWithJudge(drawBackground: Boolean) {
        // animBgView may change the requested flag; without it the request passes through
        // unchanged.
        val finalDraw = animBgView?.checkBackgroundAllowed(drawBackground) ?: drawBackground
        displayContainer?.layoutContainer?.isInteractive = finalDraw
    }

    override fun getOriginDrawBackground(): Boolean {
        // Reports false when there is no container.
        return displayContainer?.layoutContainer?.isInteractive ?: false
    }

    override fun getLayoutBackground(): Drawable? {
        return displayContainer?.layoutContainer?.background
    }

    override fun setLayoutBackground(drawable: Drawable?) {
        // The layout container only takes an AbsDrawable, but the expression view receives any
        // drawable, including null.
        if (drawable is AbsDrawable) {
            displayContainer?.layoutContainer?.background = drawable
        }
        // setBackground exists from API 16; older releases need the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            expressionView?.background = drawable
        } else {
            @Suppress("DEPRECATION")
            expressionView?.setBackgroundDrawable(drawable)
        }
    }

    override fun addBackgroundYuyinSurfaceView(view: View?) {
        // Callers must pass a KeyboardVideoView or null; any other view fails the cast.
        animBgView?.setExtraVideoView(view as KeyboardVideoView?)
    }

    override fun hideBackgroundAnimationView() {
        animBgView?.resetBackgroundState()
    }

    override fun isSupportSingHand(): Boolean {
        // Returns false if the display does not support one-handed mode, in landscape, or with a
        // hard keyboard; otherwise it returns false only when mode is 3 and subMode is 0.
        if (!DisplayUtils.isSupportSingleHand(context)) {
            return false
        }
        if (inputMode.isLandScape()) {
            return false
        }
        if (inputMode.hasHardKeyboard()) {
            return false
        }
        val mode = inputMode.getMode(4L)
        val subMode = inputMode.getMode(8L)
        return mode != 3 || subMode != 0
    }

    override fun addHeight(scalex: Float, scaley: Float, height: Int) {
        // Both containers get the same scale and height offset; a null end container is skipped.
        displayContainer?.updateLocWithOffset(scalex, scaley, height)
        displayContainerEnd?.updateLocWithOffset(scalex, scaley, height)
    }

    override fun findVisibleViewById(viewid: Int): Grid? {
        // A container that is not a GridGroup yields null; the end container is searched only
        // after a miss in the primary one and only for a separate keyboard.
        val containerGrid = (layoutContainerGrid as? GridGroup)?.findVisibleViewById<Grid>(viewid)

        return if (containerGrid != null) {
            containerGrid
        } else if (isSeparateKeyboard)
            (layoutContainerGridEnd as? GridGroup)?.findVisibleViewById<Grid>(viewid)
        else {
            null
        }
    }

    override fun findViewById(viewid: Int): Grid? {
        // Same search order as findVisibleViewById, but this one matches views whether or not they
        // are visible.
        val containerGrid = (layoutContainerGrid as? GridGroup)?.findViewById<Grid>(viewid)

        return if (containerGrid != null) {
            containerGrid
        } else if (isSeparateKeyboard)
            (layoutContainerGridEnd as? GridGroup)?.findViewById<Grid>(viewid)
        else {
            null
        }
    }
}
