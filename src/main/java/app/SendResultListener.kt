/*
 * Receives the send result for PictureSendClickListener. On failure, it calls the panel handler's
 * openTab with the expression_nosupport string.
 */
package app

import android.content.Context
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener

internal class SendResultListener<T>(private val listener: PictureSendClickListener) : OnSimpleFinishListener<T> {
  fun onResult(success: Boolean) {
    if (!success) this.listener.panel.panelHandler.openTab(
      null as Context?,
      R.string.expression_nosupport
    )
  }

  override fun onFinish(result: T) {
    // The result is cast to Boolean, so only a Boolean result is expected here.
    onResult((result as Boolean))
  }
}
