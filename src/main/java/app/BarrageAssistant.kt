/*
 * Each show rebuilds the module list held by the base processor from the tab data parsed out of
 * the extras. It then stamps the shared resources with the barrage type and name, and hands the
 * modules and this presenter to a new container.
 */
package app

import android.os.Bundle

import com.iflytek.inputmethod.depend.input.smartassistant.ISmartAssistant
import com.iflytek.inputmethod.depend.input.smartassistant.SmartAssistantConstants

/**
 * The video barrage assistant: an assistant key whose extras name the "barrage" editor opens the
 * barrage container with one tab per tab item that the extras carry.
 */
class BarrageAssistant(
    assistContext: AssistContext,
    assistManager: ISmartAssistant
) : SceneAssistantController(assistContext, assistManager) {

    override val priority: Int
        get() = SmartAssistantConstants.ASSISTANT_TYPE_BARRAGE

    override fun getTypeName(): String {
        return SmartAssistantConstants.ASSISTANT_IDENTIFIER_BARRAGE
    }

    /**
     * Ignored keys give 2, and the one pair of 268435457 with argument -2419 gives 3; every other
     * pair gives 0.
     */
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
        val tab = BarrageAssistant2.requireInstance().parseTab(extras)
        // The modules of an earlier show are cleared first so tabs do not pile up across shows;
        // each new module gets the parsed editor and the shared context.
        items.clear()
        for (tabItem in tab.items) {
            items.add(BarrageAssistTab(tabItem, tab.editor, assistContext))
        }
        // The type and name are set before the container is built from the same context.
        assistContext.resources.type = SmartAssistantConstants.ASSISTANT_TYPE_BARRAGE
        assistContext.resources.typeName = SmartAssistantConstants.ASSISTANT_IDENTIFIER_BARRAGE
        val panel = BarrageAssistantContainer(SmartAssistantConstants.ASSISTANT_TYPE_BARRAGE, assistContext, extras)
        panel.setModules(items)
        panel.setPresenter(this)
        return panel
    }
}
