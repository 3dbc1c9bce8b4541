/*
 * Parses animation settings into a CSAnimData1: newParserData creates the target, parserProperty
 * fills it key by key and obtainResult returns it. newParserData must run before the other two,
 * because reading the lateinit data field earlier throws.
 */
package app

import com.iflytek.common.util.data.StringUtils
import com.iflytek.inputmethod.service.data.module.animation.CSAnimData1

/**
 * @description [CSAnimData1] 动画配置解析器。
 */
class AnimData1Parser : AnimDataParser() {

    protected lateinit var data: CSAnimData1

    override fun obtainResult(): Any = data

    override fun newParserData() {
        data = CSAnimData1()
    }

    override fun newPreParser() {}

    override fun parserProperty(key: String?, value: String?): Boolean {
        // The key is matched ignoring case and any other key goes to the base parser. Each split
        // color gains a leading # if it lacks one, so FF0000 becomes #FF0000 while #00FF00 stays
        // as it is.
        if (key.equals("Colors", ignoreCase = true)) {
            val colors = StringUtils.splitString(value, ',')
            for (i in colors.indices) {
                val color = colors[i]
                if (!color.startsWith("#")) {
                    colors[i] = "#$color"
                }
            }
            data.colors = colors
            return true
        }
        return super.parserProperty(key, value)
    }
}
