/*
 * Finds the panel's send button in its base view. The nullable return type lets a missing id yield
 * null.
 */
package app

import com.iflytek.inputmethod.support.widget.imagetextview.ImageTextView

internal class TranslateSendViewProvider(private val panel: TranslatePanel): Function0<ImageTextView?> {
    override fun invoke(): ImageTextView? {
        return panel.baseView.findViewById(R.id.translate_send_view);
    }
}
