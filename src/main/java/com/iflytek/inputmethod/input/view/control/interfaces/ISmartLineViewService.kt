/*
 * Contract for the service behind the smart line. It is handed a composing view manager through
 * inject, then shows and dismisses speech-candidate, left and right views. It also reports the
 * smart line's height, normal color and maximum candidate width, and relays smart-line observers.
 */
package com.iflytek.inputmethod.input.view.control.interfaces

import android.view.View
import app.Priority2
import app.Refreshable
import app.SmartLineViewAddObserver

interface ISmartLineViewService {

    /**
     * The parameter is nullable, so the signature accepts inject(null).
     */
    fun inject(manager: IComposingViewManager?)

    fun setNewLineFeiFeiAssistantViewClick(workNet: Refreshable?)

    fun showAssistantAnim(visibilityListener: View?)

    fun getSmartLineHeight(): Int

    fun getNormalColor(): Int

    fun showSpeechCandidateView(sc: View?): Boolean
    fun dismissSpeechCandidateView(sc: View?): Boolean
    fun candidateViewIsShowing(): Boolean
    fun isSearchCandidateShowing(): Boolean
    fun dismissLeftView(newLineFeiFeiAssistantContainerView: View?)
    fun addSmartLineViewAddObserver(observer: SmartLineViewAddObserver?)

    fun removeSmartLineViewAddObserver(observer: SmartLineViewAddObserver?)

    fun dismissRightView(rightViewPair: View?)

    /**
     * Returns whether the right view was shown, and state is the priority level it is shown at,
     * which may be null.
     */
    fun showRightView(toRightView: View?, state: Priority2.Level?): Boolean

    fun getCandidateViewMaxWidth(): Int
}
