/*
 * Contract for the component that runs the pinyin cloud window and a search candidate window over
 * the input view. It merges cloud status, show/hide, input view, popup status, input event and
 * input context roles into one type, so a single object can be handed to code that expects any of
 * those listeners. It also shows and dismisses popup windows placed against the input view.
 */
package com.iflytek.inputmethod.input.view.control.interfaces

import android.graphics.Rect
import android.view.View
import android.widget.PopupWindow
import app.BxKbViewShowManager
import app.CloudStatusCallback
import app.InputContext
import app.InputEventListener
import app.InputStateListener
import app.InputViewListener
import app.PopupStatusHandler
import app.ShowHideCallback

interface IComposingPinyinCloudManager :
    CloudStatusCallback,
    ShowHideCallback,
    InputViewListener,
    PopupStatusHandler,
    InputEventListener,
    InputContext {
    fun addPinyinCloudListener(listener: InputStateListener)

    fun dismiss()

    fun setBxKbViewShowManager(manager: BxKbViewShowManager?)

    /**
     * The Boolean result tells the caller whether the popup was shown, and extraOffset adds a Rect
     * of extra offset to the placement.
     */
    fun showInputViewPopupWindow(
        window: PopupWindow,
        fillHorizontal: Int,
        autoAdjust: Boolean,
        extraOffset: Rect
    ): Boolean

    fun dismissInputViewPopupWindow(window: PopupWindow)

    fun isPinyinCloudWindowShow(): Boolean


    fun showSearchCandidateWindow(cursorPos: Long)


    /**
     * v may be null, and mTopEdge is passed as an integer top edge for placing the window over
     * that view.
     */
    fun showSearchCandidateWindowUpView(v: View?, mTopEdge: Int): Boolean

    fun releaseSearchCandidateWindow()

    fun closeSearchCandidateWindow()

    fun isSearchCandidateShowing(): Boolean

    fun dismissSearchCandidateWindow()

    fun dismissSearchCandidateWindowUpView(v: View?)

    fun closeHotNewsWindow(): Boolean

    fun onInputViewStarted()
}
