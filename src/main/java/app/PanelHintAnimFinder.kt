/*
 * Finds the HintAnimLayout with id hint_anim_layout inside the owner's baseView; invoking it
 * before baseView is assigned fails at the !! check.
 */
package app

import com.iflytek.inputmethod.smartassistant.widget.hintanim.HintAnimLayout

internal class PanelHintAnimFinder(private val owner: AiSearchPanel2) : () -> HintAnimLayout {
    override fun invoke(): HintAnimLayout {
        return findHintAnimLayout()
    }

    internal fun findHintAnimLayout(): HintAnimLayout {
        return owner.baseView!!.findViewById<HintAnimLayout>(R.id.hint_anim_layout)
    }
}
