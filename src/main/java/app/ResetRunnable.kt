/*
 * When run, re-initializes the talkback manager of the owner's fragment, passing false.
 */
package app

class ResetRunnable(private val owner: InputViewFragment.AccessibilityObserver) : Runnable {
    override fun run() {
        owner.fragment.initTalkbackManager(false)
    }

}
