/*
 * Looks up the panel's translate view in its base view, returning null if it is absent.
 */
package app

import android.view.View

internal class TranslateViewProvider(private val panel: TranslatePanel): Function0<View?> {
    override fun invoke(): View? {
        return panel.baseView.findViewById(R.id.translate_view);
    }
}
