package app

import android.view.View
import com.iflytek.inputmethod.depend.lovers.LoversEffect
import com.iflytek.inputmethod.depend.lovers.helper.LoverInteractHelper

/**
 * Clicks on the action row: each position sends its effect (stick, beat, heart, miss) to the
 * lover.
 */
internal class EffectClickHandler(private val helper: LoverInteractHelper) : (View, Int) -> Unit {
    override fun invoke(view: View, position: Int) {
        val name = EFFECT_NAMES.getOrNull(position) ?: return
        helper.collectClickLog(name)
        helper.loverHelper.sendEffectMsg(name)
    }

    companion object {
        /** In the order of the action list. */
        private val EFFECT_NAMES = arrayOf(
            LoversEffect.TYPE_CUO_YI_CUO, LoversEffect.TYPE_BA_ZHANG,
            LoversEffect.TYPE_FA_SHE_AI_XIN, LoversEffect.TYPE_XIANG_NI
        )
    }
}
