/*
 * Looks up the panel's right translate text view in its base view, returning null if it is absent.
 */
package app

import android.widget.TextView

internal class TranslateRightViewProvider(private val panel: TranslatePanel): Function0<TextView?> {
    override fun invoke(): TextView? {
        return panel.baseView.findViewById(R.id.translate_right_view)
    }
}
