/*
 * Builds a new TranslatePresenter bound to the panel on every invocation.
 */
package app

internal class TranslatePresenterProvider(private val panel: TranslatePanel): Function0<TranslatePresenter> {
    override fun invoke(): TranslatePresenter {
        return TranslatePresenter(panel.assisContext, panel)
    }
}
