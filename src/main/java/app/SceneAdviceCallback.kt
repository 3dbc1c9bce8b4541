/*
 * Showing the smart line hides the candidate view, and hiding the smart line refreshes the search
 * advice.
 */
package app

import android.os.Bundle

class SceneAdviceCallback : EmptySmartLineViewAddObserver() {
    override fun onShowWithArgs(args: Bundle?) {
        SceneSearchAdviceManager.hideCandidateView(false)
    }

    override fun onHide() {
        SceneSearchAdviceManager.refreshSearchAdvice()
    }
}
