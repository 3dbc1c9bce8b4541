/*
 * Finds the HintAnimLayout with id hint_anim_layout inside the owner's baseView; invoking it
 * before baseView is assigned fails at the !! check.
 */
package app

import com.iflytek.inputmethod.smartassistant.widget.hintanim.HintAnimLayout

internal class BusinessHintAnimFinder(private val owner: AiSearchPanel) : () -> HintAnimLayout {
    override fun invoke(): HintAnimLayout {
        return findHintAnimLayout()
    }

    private fun findHintAnimLayout(): HintAnimLayout {
        return owner.baseView!!.findViewById<HintAnimLayout>(R.id.hint_anim_layout)
    }
}
