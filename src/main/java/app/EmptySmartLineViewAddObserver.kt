package app

import android.os.Bundle

/**
 * No-op SmartLineViewAddObserver, so subclasses override only the callbacks they need.
 */
open class EmptySmartLineViewAddObserver : SmartLineViewAddObserver {
    override fun onShow() {

    }

    override fun onShowWithArgs(args: Bundle?) {

    }

    override fun onDismiss() {

    }

    override fun onHide() {

    }
}
