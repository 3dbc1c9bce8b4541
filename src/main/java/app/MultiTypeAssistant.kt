/*
 * A concrete controller whose panel kind and module list come from the extras of the showing
 * event. createPanel picks "post", "comment" or "discuss", and buildModules turns the "tabs" array
 * into modules. Both are stored in the shared resources before a SmartAssistantPanel is built with
 * this controller as presenter. Event 268435457 with arg -2419 opens or routes to the panel, and
 * the shared ignored keys apply only while it is shown. On dismiss after a click, the matching
 * auto-show setting changes from 0 to 1.
 */
package app

import android.os.Bundle

import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.depend.input.smartassistant.ISmartAssistant
import com.iflytek.inputmethod.depend.search.FeiFeiAssistantUtils

class MultiTypeAssistant(
    assistContext: AssistContext,
    assistManager: ISmartAssistant
) : AbstractAssistantController(assistContext, assistManager) {
    /**
     * Keeps its last value: extras without a recognised "type" leave the earlier type and
     * typeName, which start as 2 and "post".
     */
    var type: Int = 2
        private set
    override fun getTypeName(): String {
        return typeName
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

    /**
     * Rebuilds items from scratch on each call; null extras or a missing "tabs" array leave it
     * empty and skip the editor and entrance fields. A name from "names" is used only when the
     * array matches tabs in length and the entry is non-empty. For example, tabs ["2","6","8"]
     * with no names gives CandidateModule 100 and HashtagModule 104 with resource names, and "8"
     * is skipped.
     */
    fun buildModules(what: Int, extras: Bundle?) {
        items.clear()
        if (extras != null) {
            val names = extras.getStringArray("names")
            val tabs = extras.getStringArray("tabs")
            if (tabs != null) {
                var i = 0
                val N = tabs.size
                while (i < N) {
                    var module: AbstractAssistModule<*>? = null
                    val tab = tabs[i]
                    val type = tabToCode(tab)
                    if (type != 0) {
                        var moduleName: String
                        if (names != null && names.size == tabs.size && names[i] != null) {
                            val currentName = names[i]
                            moduleName = if (currentName!!.isNotEmpty()) {
                                currentName
                            } else {
                                getModuleName(type)
                            }
                        } else {
                            moduleName = getModuleName(type)
                        }
                        when (type) {
                            100, 103 -> module = CandidateModule(type, moduleName, tab, assistContext)
                            104 -> module = HashtagModule(type, moduleName, tab, assistContext)
                            102 -> module = PhraseModule(type, moduleName, tab, assistContext)
                            101 -> module = ExtendedCandidateModule(type, moduleName, tab, assistContext)
                            105 -> module = InputTextModule(type, moduleName, tab, assistContext)
                            106 -> module = PostCommentAssist(type, moduleName, tab, assistContext)
                            else -> {}
                        }
                        if (module != null) {
                            items.add(module)
                        }
                    }
                    i++
                }
                // Missing values default to editor "-1" and entrance "2".
                var editor = extras.getString("editor")
                if (editor == null) {
                    editor = "-1"
                }
                assistContext.resources.editor = editor
                var entrance = extras.getString("entrance")
                if (entrance == null) {
                    entrance = "2"
                }
                assistContext.resources.entrance = entrance
            }
        }
    }

    // Maps a tab id to its module type code; 0 means unknown
    private fun tabToCode(tab: String): Int {
        when (tab) {
            "2" -> return 100
            "3" -> return 101
            "4" -> return 102
            "5" -> return 103
            "6" -> return 104
            "7" -> return 105
            "9" -> return 106
        }
        return 0
    }

    /**
     * Unknown types get an empty name.
     */
    private fun getModuleName(type: Int): String {
        val resId: Int
        when (type) {
            103 -> resId = R.string.module_comment_name
            100 -> resId = R.string.module_essay_name
            106 -> resId = R.string.module_featured_name
            101 -> resId = R.string.module_symbol_name
            104 -> resId = R.string.module_tag_name
            102 -> resId = R.string.module_template_name
            105 -> resId = R.string.module_writer_name
            else -> return String()
        }
        return assistContext.context.getString(resId) ?: ""
    }

    /**
     * showAssistant calls this only when no panel exists. For example, extras with type "comment"
     * set type 3 and typeName "comment", which are then copied into the resources.
     */
    override fun createPanel(mode: Int, extras: Bundle?): AssistPanel? {
        if (extras != null) {
            val assistType = extras.getString("type")
            if (assistType != null) {
                when (assistType) {
                    "post" -> {
                        type = 2
                        typeName = "post"
                    }
                    "comment" -> {
                        type = 3
                        typeName = "comment"
                    }
                    "discuss" -> {
                        type = 5
                        typeName = "discuss"
                    }
                }
            }
        }
        buildModules(mode, extras)
        assistContext.resources.type = type
        assistContext.resources.typeName = typeName
        val panel = SmartAssistantPanel(type, assistContext)
        panel.setModules(items)
        panel.setPresenter(this)
        return panel
    }

    private var typeName = "post"

    /**
     * The click flag is cleared on every show, so a setting changes only if the user clicked
     * during this showing. Each of the types 2, 3 and 5 changes only its own setting, and only
     * from 0.
     */
    override fun onDismissed(what: Int, extras: Bundle?) {
        super.onDismissed(what, extras)
        if (RunConfig.isFlyPocketHasClickOpt()) {
            val currentType = type
            if (currentType == 2 && Settings.getAutoShowStateOfPostAssistant() == 0) {
                Settings.setAutoShowStateOfPostAssistant(1)
            } else if (currentType == 3 && Settings.getAutoShowStateOfCommentAssistant() == 0) {
                Settings.setAutoShowStateOfCommentAssistant(1)
            } else if (currentType == 5 && Settings.getAutoShowStateOfDiscussAssistant() == 0) {
                Settings.setAutoShowStateOfDiscussAssistant(1)
            }
        }
    }
}
