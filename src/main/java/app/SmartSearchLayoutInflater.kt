/*
 * Inflates sa_layout_smart_search from the owner's context with a null parent, so the inflated
 * root is not attached to any container.
 */
package app

import android.view.LayoutInflater
import android.view.View

internal class SmartSearchLayoutInflater(private val owner: AiSearchPanel2) : () -> View {
    override fun invoke(): View {
        return inflateLayout()
    }

    internal fun inflateLayout(): View {
        return LayoutInflater.from(owner.context).inflate(R.layout.sa_layout_smart_search, null)
    }
}
