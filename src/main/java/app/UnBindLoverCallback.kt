package app

import com.iflytek.inputmethod.depend.lovers.listener.IOptLoverListener

/**
 * Result of an unbind request, applied on the service thread: on success the lover session ends
 * as if the server had ended it. The listener gets every code.
 */
internal class UnBindLoverCallback(
    private val service: LoverServiceImpl,
    private val listener: IOptLoverListener
) : (String) -> Unit {
    override fun invoke(code: String) {
        service.handler.post {
            if (code == "000000") {
                service.onSessionEnd()
            }
            listener.onOptLover(code)
        }
    }
}
