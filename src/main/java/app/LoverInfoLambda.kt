/*
 * Turns a (LoverInfo, code) result callback into a post on the service's handler. The result is
 * then handled by LoverSuccessRunnable on that handler's thread rather than the caller's.
 */
package app

import com.iflytek.inputmethod.depend.lovers.entities.LoverInfo
import com.iflytek.inputmethod.depend.lovers.listener.IOptLoverListener

internal class LoverInfoLambda(val service: LoverServiceImpl, val listener: IOptLoverListener) : (LoverInfo, String) -> Unit {

    override fun invoke(loverInfo: LoverInfo, code: String) {
        onResult(loverInfo, code)
    }

    fun onResult(loverInfo: LoverInfo, code: String) {
        LoverServiceImpl.handlerOf(this.service).post(LoverSuccessRunnable(this, code, loverInfo))
    }
}
