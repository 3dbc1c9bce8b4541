/*
 * Callbacks for the show, show with arguments, dismiss and hide of smart line views.
 */
package app

import android.os.Bundle

/**
 * 智能栏视图添加相关的回调
 */

interface SmartLineViewAddObserver {

    fun onShow()

    fun onShowWithArgs(args: Bundle?)

    fun onDismiss()

    fun onHide()
}
