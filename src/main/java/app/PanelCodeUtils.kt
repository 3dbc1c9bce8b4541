/*
 * Static helpers sort key codes into two fixed sets that share no code.
 */
package app

// 对按键进行操作 不涉及viewModel
class PanelCodeUtils {
    companion object {
        fun isMainCode(code: Int): Boolean {
            return code == 0 || code == 3 || code == 10
        }

        fun isSecondaryCode(code: Int): Boolean {
            return code == 9 || code == 2
        }
    }
}
