package app

import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.depend.datacollect.LogAgent

/**
 * Op-logs of the custom menu screen's bottom buttons: area one is save, area two is restore.
 */
object MenuPanelLogger {
    private const val OPCODE_CLICK_AREA = "menu_custom_click_area"

    fun logClickAreaOne() {
        logClickArea("1")
    }

    fun logClickAreaTwo() {
        logClickArea("2")
    }

    private fun logClickArea(area: String) {
        LogAgent.collectOpLog(MapUtils.create()
                .append("opcode", OPCODE_CLICK_AREA)
                .append("d_area", area)
                .map())
    }
}
