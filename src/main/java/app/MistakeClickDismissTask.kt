/*
 * Runnable that records a dismissal for the slot tagged on the watcher's root view, then clears
 * the watcher's target view and touch point.
 */
package app

import android.os.Bundle
import com.iflytek.inputmethod.common.view.mistake.MistakeClickRecordHelper
import com.iflytek.inputmethod.common.view.mistake.MistakeClickWatcher

/**
 * 记录误触弹窗的关闭并重置触摸状态。
 */
class MistakeClickDismissTask(private val watcher: MistakeClickWatcher) : Runnable {
    override fun run() {
        val tag = watcher.rootView.getTag(R.id.mistake_click_slot_id)
        val slot = tag as? String
        // A missing or non-String slot tag skips recording, but the reset below still runs; a
        // non-Bundle extra tag is passed as null.
        if (slot != null) {
            MistakeClickRecordHelper.getInstance().recordDismiss(
                slot,
                watcher.rootView.getTag(R.id.mistake_click_extra) as? Bundle
            )
        }
        watcher.mTargetView = null
        watcher.mTouchX = 0
        watcher.mTouchY = 0
    }
}
