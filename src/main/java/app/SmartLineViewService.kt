/*
 * Implements ISmartLineViewService by forwarding each call to the IComposingViewManager passed to
 * inject. Until inject is called, or after it is given null, every other call does nothing and
 * queries return false or 0. Callers therefore cannot tell a missing manager from a negative
 * answer.
 */
package app

import android.view.View
import com.iflytek.inputmethod.input.view.control.interfaces.IComposingViewManager
import com.iflytek.inputmethod.input.view.control.interfaces.ISmartLineViewService

/**
 * 将智能栏视图相关的调用转发给composingViewManager
 */

class SmartLineViewService : ISmartLineViewService {

    /**
     * Replaced on each inject. The service holds no other state.
     */
    private var composingViewManager: IComposingViewManager? = null

    override fun inject(composingViewManager: IComposingViewManager?) {
        this.composingViewManager = composingViewManager
    }

    override fun dismissRightView(contentView: View?) {
        composingViewManager?.dismissRightView(contentView)
    }

    override fun dismissLeftView(contentView: View?) {
        composingViewManager?.dismissLeftView(contentView)
    }

    override fun addSmartLineViewAddObserver(smartLineViewAddObserver: SmartLineViewAddObserver?) {
        composingViewManager?.addSmartLineViewAddObserver(smartLineViewAddObserver)
    }

    override fun removeSmartLineViewAddObserver(smartLineViewAddObserver: SmartLineViewAddObserver?) {
        composingViewManager?.removeSmartLineViewAddObserver(smartLineViewAddObserver)
    }

    override fun showRightView(contentView: View?, level: Priority2.Level?): Boolean {
        // The priority level is bound to the view before the view is shown. The binding stays even
        // if showRightView then returns false.
        composingViewManager?.bindStrategy(contentView, level)
        // Returns false both when the manager refuses the view and when no manager is set.
        return composingViewManager?.showRightView(contentView) ?: false
    }

    override fun showSpeechCandidateView(view: View?): Boolean {
        return composingViewManager?.showSpeechCandidateView(view) ?: false
    }

    override fun dismissSpeechCandidateView(view: View?): Boolean {
        return composingViewManager?.dismissSpeechCandidateView(view) ?: false
    }

    override fun getCandidateViewMaxWidth(): Int {
        // Returns 0 when no manager is injected, so a caller using it as a width limit gets 0.
        return composingViewManager?.getCandidateViewMaxWidth() ?: 0
    }

    override fun candidateViewIsShowing(): Boolean {
        return composingViewManager?.isCandidateViewShowing() ?: false
    }

    override fun getSmartLineHeight(): Int {
        return composingViewManager?.getSmartLineHeight() ?: 0
    }

    override fun getNormalColor(): Int {
        return composingViewManager?.getNormalColor() ?: 0
    }

    override fun setNewLineFeiFeiAssistantViewClick(clickListener: Refreshable?) {
        composingViewManager?.setNewLineFeiFeiAssistantViewClick(clickListener)
    }

    override fun showAssistantAnim(assistBtn: View?) {
        composingViewManager?.showAssistantAnim(assistBtn)
    }

    override fun isSearchCandidateShowing(): Boolean {
        return composingViewManager?.isSearchCandidateShowing() ?: false
    }
}
