/*
 * Returns the Context held by the owner's assist context, fetched again on every invocation.
 */
package app

import android.content.Context

internal class HistoryContextProvider(private val owner: AiSearchPanel2) : () -> Context {
    override fun invoke(): Context {
        return provideContext()
    }

    internal fun provideContext(): Context {
        return owner.assistContext.getContext()
    }
}
