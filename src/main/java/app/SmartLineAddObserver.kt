/*
 * Dismisses any bubble that is showing whenever a smart line view is shown.
 */
package app

import android.os.Bundle

class SmartLineAddObserver(private val guide: SentenceAssociateCloseGuide) : EmptySmartLineViewAddObserver() {
    override fun onShowWithArgs(args: Bundle?) {
        guide.popup?.dismiss()
    }
}
