/*
 * Finds the you_may_like_text TextView in the owner's baseView; baseView must already be assigned,
 * or !! throws.
 */
package app

import android.widget.TextView

internal class YouMayLikeTextFinder(private val owner: AiSearchPanel) : () -> TextView {
    override fun invoke(): TextView {
        return findTextView()
    }

    private fun findTextView(): TextView {
        return owner.baseView!!.findViewById<TextView>(R.id.you_may_like_text)
    }
}
