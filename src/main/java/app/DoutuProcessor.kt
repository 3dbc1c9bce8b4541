package app

import android.os.Bundle

import com.iflytek.inputmethod.depend.input.smartassistant.ISmartAssistant
import com.iflytek.inputmethod.depend.input.smartassistant.SmartAssistantConstants
import com.iflytek.inputmethod.depend.search.FeiFeiAssistantUtils

/**
 * The meme assistant: an assistant key whose extras name the "doutu" editor opens a panel holding
 * the meme module alone, which searches memes for the text just typed.
 */
class DoutuProcessor(
    assistContext: AssistContext,
    assistManager: ISmartAssistant
) : AbstractAssistantController(assistContext, assistManager) {

    override val priority: Int
        get() = SmartAssistantConstants.MODULE_DOUTU

    override fun getTypeName(): String {
        return TYPE_NAME
    }

    override fun isUnsupported(): Boolean {
        return FeiFeiAssistantUtils.isIllegalState(assistContext.context)
    }

    override fun classifyEvent(what: Int, arg: Int): Int {
        if (isIgnoredKey(what, arg)) {
            return 2
        }
        if (what == 268435457 && arg == -2419) {
            return 3
        }
        return 0
    }

    override fun onEvent(what: Int, arg: Int, extras: Bundle?): Boolean {
        if (!isReady && !isDoutuKey(what, arg, extras)) {
            return false
        }
        return super.onEvent(what, arg, extras)
    }

    override fun onKeyEvent(what: Int, arg: Int, extras: Bundle?): Boolean {
        if (!isReady && !isDoutuKey(what, arg, extras)) {
            return false
        }
        return super.onKeyEvent(what, arg, extras)
    }

    private fun isDoutuKey(what: Int, arg: Int, extras: Bundle?): Boolean {
        if (what != 268435457 || arg != -2419) {
            return true
        }
        return extras?.getString(SmartAssistantConstants.KEY_SCENE_ASSISTANT_TYPE) == TYPE_NAME
    }

    override fun createPanel(mode: Int, extras: Bundle?): AssistPanel? {
        items.clear()
        items.add(DoutuModule(assistContext))
        assistContext.resources.type = SmartAssistantConstants.MODULE_DOUTU
        assistContext.resources.typeName = TYPE_NAME
        val panel = ChatHelperPanel(SmartAssistantConstants.MODULE_DOUTU, assistContext)
        panel.setModules(items)
        return panel
    }

    companion object {
        private const val TYPE_NAME = "doutu"
    }
}
