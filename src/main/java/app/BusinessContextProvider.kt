/*
 * Returns the Context held by the owner's assist context, fetched again on every invocation.
 */
package app

import android.content.Context

internal class BusinessContextProvider(private val owner: AiSearchPanel) : () -> Context {
    override fun invoke(): Context {
        return provideContext()
    }

    private fun provideContext(): Context {
        return owner.assistContext.getContext()
    }
}
