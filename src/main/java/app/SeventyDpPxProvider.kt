/*
 * Function object that returns 70 dp converted to pixels for the given context.
 */
package app

import android.content.Context
import com.iflytek.inputmethod.common.util.DeviceUtil

class SeventyDpPxProvider(
    private val context: Context
) : () -> Float {

    override fun invoke(): Float {
        return DeviceUtil.dpToPx(context, 70f)
    }
}
