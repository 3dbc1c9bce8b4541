/*
 * Contract for the manager of the composing line that sits with the keyboard input view. It joins
 * show/hide, animation, theme, view, lifecycle, view control and main-color callbacks into one
 * type, so one object can serve all of those roles. Beyond them, it places side views such as the
 * left view, speech candidate, cover and custom down views, and relays smart-line observers. It
 * also follows input-view start and finish. ISmartLineViewService takes an instance of this type
 * through inject.
 */
package com.iflytek.inputmethod.input.view.control.interfaces

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import app.AnimationCallbacks
import app.BxKbViewShowManager
import app.ComposingViewLifecycle
import app.Priority2
import app.Refreshable
import app.ShowHideCallback
import app.SmartLineViewAddObserver
import app.ThemeChangeListener
import app.ViewCallbacks
import app.ViewController

import com.iflytek.inputmethod.depend.input.color.MainColorChangeListener
import com.iflytek.inputmethod.input.view.display.impl.SmartLineLayout

interface IComposingViewManager : ShowHideCallback, AnimationCallbacks, ThemeChangeListener,
    ViewCallbacks, ComposingViewLifecycle, ViewController, MainColorChangeListener {

    fun notifyInputDataChanged(data: Long, bundle: Any?)

    /**
     * Nullable, so callers must check for null before adding views to the container.
     */
    val container: ViewGroup?

    fun addSmartLineViewAddObserver(observer: SmartLineViewAddObserver?)

    fun removeSmartLineViewAddObserver(observer: SmartLineViewAddObserver?)

    /**
     * Each show method here returns a Boolean, so callers can tell whether the view was actually
     * placed.
     */
    fun showLeftView(view: View): Boolean

    fun showSpeechCandidateView(sc: View?): Boolean
    fun dismissSpeechCandidateView(sc: View?): Boolean

    fun setNewLineFeiFeiAssistantViewClick(workNetworkRefresh: Refreshable?)

    fun showAssistantAnim(visibilityListener: View?)

    fun notifyAlphaChange(alpha: Int)

    fun onKeyDown()

    fun onFinishInputView()

    /**
     * layout may be null, while attribute is the non-null EditorInfo of the field being edited.
     */
    fun onInputViewStart(
        layout: SmartLineLayout?,
        attribute: EditorInfo,
        notUpdateAssistant: Boolean
    )

    fun setBxKbViewShowManager(manager: BxKbViewShowManager)

    fun showAIBirdCoverView(view: View): Boolean

    fun dismissAIBirdCoverView()

    fun showCustomDownView(downView: View)

    fun dismissCustomDownView(customDownView: View)

    fun hideTemporary(hide: Boolean)

    fun onThemeChange()

    fun onThemeChangeFinish()

    fun updateComposingLineColor(state: Int)

    /**
     * Both arguments are nullable, so a view can be bound without a priority level.
     */
    fun bindStrategy(view: View?, state: Priority2.Level?)

    /**
     * The flag passes whether multi-content is visible when input finishes.
     */
    fun updateComposingLayoutWhenOnFinish(isMultiContentVisible: Boolean)

    /**
     * canRightShow and canLeftShow take the same priority, so callers can test both sides
     * against one strategy.
     */
    fun canRightShow(strategy: Priority2): Boolean

    fun canLeftShow(strategy: Priority2): Boolean

    fun dismissEditWindow()

    fun updateLoc()

    fun release()
}
