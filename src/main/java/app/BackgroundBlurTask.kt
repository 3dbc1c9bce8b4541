/*
 * Blurs the source bitmap at radius 2 and posts a BackgroundApplier through the owner's handler,
 * which is created on the main looper if absent and shared with other posts.
 */
package app

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper

import com.iflytek.common.util.data.BitmapUtils
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper

internal class BackgroundBlurTask(
    val view: ScrollableGridGroup,
    val source: Bitmap?,
    val owner: InputViewFragment,
) : Runnable {
    
    override fun run() {
        try {
            // A null source or a null blur result ends the task without posting anything.
            source?.let { bitmap ->
                val blurred = BitmapUtils.createBlurBitmapFromDrawable(bitmap, 2f)
                blurred?.let {
                    if (owner.handler == null) {
                        owner.handler = Handler(Looper.getMainLooper())
                    }
                    owner.handler!!.post(BackgroundApplier(this, it))
                }
            }
        } catch (e: Exception) {
            if (CrashHelper.isCrashCollectOpen()) {
                CrashHelper.throwCatchException(e)
            }
        }
    }
}
