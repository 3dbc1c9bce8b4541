/*
 * Finds the tag layout in the owner's baseView on each call and casts it to TagLayout.
 */
package app

import android.view.View
import com.iflytek.inputmethod.common.view.widget.TagLayout

class TagLayoutProvider(owner: AiSearchPanel2) {
    private val owner: AiSearchPanel2 = owner

    fun getTagLayout(): TagLayout {
        return this.owner.baseView.findViewById<View>(R.id.tag_layout) as TagLayout
    }
}
