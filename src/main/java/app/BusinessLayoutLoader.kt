/*
 * Inflates sa_layout_business from the owner's context with a null parent, so the layout's root is
 * not attached and gets no parent layout params.
 */
package app

import android.view.LayoutInflater
import android.view.View

internal class BusinessLayoutLoader(private val owner: AiSearchPanel) : () -> View {
    override fun invoke(): View {
        return inflateBusinessLayout()
    }

    private fun inflateBusinessLayout(): View {
        return LayoutInflater.from(owner.context).inflate(R.layout.sa_layout_business, null)
    }
}
