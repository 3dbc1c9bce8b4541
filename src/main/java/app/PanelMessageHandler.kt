/*
 * Handler bound to a GifController that compares each message's what with the controller's
 * messageWhat while its drop flag is set.
 */
package app

import android.os.Handler
import android.os.Message

class PanelMessageHandler(private val owner: GifController) : Handler() {
  override fun handleMessage(msg: Message) {
    if (GifController.getDropStaleFlag(owner) && msg.what != GifController.getMessageWhat(owner)) {
      return
    }
  }
}
