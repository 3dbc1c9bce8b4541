/*
 * Sets a blurred bitmap, posted by BackgroundBlurTask, as the background of that task's view,
 * wrapped as MyBitmapDrawable.
 */
package app

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable
import com.iflytek.inputmethod.common.view.widget.drawable.MyBitmapDrawable

internal class BackgroundApplier(
    val task: BackgroundBlurTask,
    val bitmap: Bitmap,
) : Runnable {
    
    override fun run() {
        val mode: Int = task.owner.viewModel.inputModel.getMode(8L)
        // The mode is read when this runs, not when it was posted, so the background is skipped
        // unless the mode is 9 or 10 at that moment.
        if (mode == 9 || mode == 10) {
            val candidateBg = MyBitmapDrawable(BitmapDrawable(bitmap)) as AbsDrawable
            task.view.setBackground(candidateBg)
        }
    }
}
