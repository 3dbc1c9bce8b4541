package app

import android.os.Bundle

import com.iflytek.inputmethod.depend.input.smartassistant.ISmartAssistant
import com.iflytek.inputmethod.depend.input.smartassistant.SmartAssistantConstants
import com.iflytek.inputmethod.depend.search.FeiFeiAssistantUtils

/**
 * An assistant opened for one editor type: while it shows no panel, an assistant key (-2419)
 * whose extras name another editor type (KEY_SCENE_ASSISTANT_TYPE other than getTypeName()) is
 * left to the other processors.
 */
abstract class SceneAssistantController(
    assistContext: AssistContext,
    assistManager: ISmartAssistant
) : AbstractAssistantController(assistContext, assistManager) {

    override fun isUnsupported(): Boolean {
        return FeiFeiAssistantUtils.isIllegalState(assistContext.context)
    }

    override fun onEvent(what: Int, arg: Int, extras: Bundle?): Boolean {
        if (!isReady && !isSceneKey(what, arg, extras)) {
            return false
        }
        return super.onEvent(what, arg, extras)
    }

    override fun onKeyEvent(what: Int, arg: Int, extras: Bundle?): Boolean {
        if (!isReady && !isSceneKey(what, arg, extras)) {
            return false
        }
        return super.onKeyEvent(what, arg, extras)
    }

    private fun isSceneKey(what: Int, arg: Int, extras: Bundle?): Boolean {
        if (what != 268435457 || arg != -2419) {
            return true
        }
        return extras?.getString(SmartAssistantConstants.KEY_SCENE_ASSISTANT_TYPE) == getTypeName()
    }
}
