package app

import android.os.Bundle

import com.iflytek.inputmethod.depend.input.smartassistant.ISmartAssistant
import com.iflytek.inputmethod.depend.input.smartassistant.SmartAssistantConstants

/**
 * The chat assistant: a click on the assistant button (-2418), or an assistant key whose extras
 * name the "chat" editor, opens the chat panel with its modules (search, memes, BiuBiu messages,
 * proofreading, reply suggestions, picture text, translation and shopping search: the module
 * types 1, 2, 3, 7, 8, 9, 10 and 12 that the panel's switch statistics name).
 */
class ChatProcessor(
    assistContext: AssistContext,
    assistManager: ISmartAssistant
) : SceneAssistantController(assistContext, assistManager) {

    override val priority: Int
        get() = SmartAssistantConstants.ASSISTANT_TYPE_CHAT

    override fun getTypeName(): String {
        return SmartAssistantConstants.ASSISTANT_IDENTIFIER_CHAT
    }

    override fun classifyEvent(what: Int, arg: Int): Int {
        if (isIgnoredKey(what, arg)) {
            return 2
        }
        if (what == 268435457 && (arg == -2418 || arg == -2419)) {
            return 3
        }
        return 0
    }

    override fun createPanel(mode: Int, extras: Bundle?): AssistPanel? {
        items.clear()
        items.add(SearchAssist(assistContext))
        items.add(DoutuModule(assistContext))
        items.add(BiuBiuPanel(assistContext))
        items.add(AiProofreadAssist(assistContext))
        items.add(ChatHelperModule(assistContext))
        items.add(FigureTextAssist(assistContext))
        items.add(TranslateAssist(assistContext))
        items.add(ShoppingPanel(assistContext))
        assistContext.resources.type = SmartAssistantConstants.ASSISTANT_TYPE_CHAT
        assistContext.resources.typeName = SmartAssistantConstants.ASSISTANT_IDENTIFIER_CHAT
        val panel = ChatHelperPanel(SmartAssistantConstants.ASSISTANT_TYPE_CHAT, assistContext)
        panel.setModules(items)
        panel.setPresenter(this)
        return panel
    }
}
