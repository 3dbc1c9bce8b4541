/*
 * Supplies the translate panel's context each time it is invoked.
 */
package app

import android.content.Context

internal class TranslateContextProvider(private val panel: TranslatePanel): Function0<Context> {
    override fun invoke(): Context {
        return panel.assisContext.context
    }
}
