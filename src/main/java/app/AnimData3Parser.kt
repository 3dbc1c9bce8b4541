/*
 * Builds a CSAnimData3 from animation settings. newParserData has to be called before
 * parserProperty or obtainResult, since both of them touch the lateinit data field and would throw
 * if it were still unset.
 */
package app

import com.iflytek.common.util.data.StringUtils
import com.iflytek.inputmethod.service.data.module.animation.CSAnimData3

/**
 * @description [CSAnimData3] 动画配置解析器。
 *
 * - `parserProperty`：处理 `Colors` 属性，调用 [StringUtils.splitString] 以逗号拆分，缺少 `#` 前缀的颜色补上前缀。
 * - `obtainResult`：返回解析后的 [CSAnimData3] 数据。
 * - `newParserData`：创建 [CSAnimData3] 实例。
 * - `newPreParser`：保持空实现。
 */
class AnimData3Parser : AnimDataParser() {

    protected lateinit var data: CSAnimData3

    override fun obtainResult(): Any = data

    override fun newParserData() {
        data = CSAnimData3()
    }

    override fun newPreParser() {}

    override fun parserProperty(key: String?, value: String?): Boolean {
        if (key.equals("Colors", ignoreCase = true)) {
            // The key comparison ignores case, so colors and COLORS both land here. The split
            // array is rewritten in place, so data.colors receives the prefixed values. Returning
            // true keeps the base parser from seeing this key again.
            val colors = StringUtils.splitString(value, ',')
            for (i in colors.indices) {
                val c = colors[i]
                if (!c.startsWith("#")) {
                    colors[i] = "#$c"
                }
            }
            data.colors = colors
            return true
        }
        return super.parserProperty(key, value)
    }
}
