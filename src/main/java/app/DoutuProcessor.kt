package app

import android.os.Bundle

import com.iflytek.inputmethod.depend.input.smartassistant.ISmartAssistant
import com.iflytek.inputmethod.depend.input.smartassistant.SmartAssistantConstants

/**
 * The meme assistant: an assistant key whose extras name the "doutu" editor opens a panel holding
 * the meme module alone, which searches memes for the text just typed.
 */
class DoutuProcessor(
    assistContext: AssistContext,
    assistManager: ISmartAssistant
) : SceneAssistantController(assistContext, assistManager) {

    override val priority: Int
        get() = SmartAssistantConstants.MODULE_DOUTU

    override fun getTypeName(): String {
        return TYPE_NAME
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

    override fun createPanel(mode: Int, extras: Bundle?): AssistPanel? {
        items.clear()
        items.add(DoutuModule(assistContext))
        assistContext.resources.type = SmartAssistantConstants.MODULE_DOUTU
        assistContext.resources.typeName = TYPE_NAME
        val panel = ChatHelperPanel(SmartAssistantConstants.MODULE_DOUTU, assistContext)
        panel.setModules(items)
        panel.setPresenter(this)
        return panel
    }

    companion object {
        private const val TYPE_NAME = "doutu"
    }
}
