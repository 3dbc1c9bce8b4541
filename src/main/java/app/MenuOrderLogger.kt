/*
 * Sends menu panel usage statistics through LogAgent, each event as an opcode map with optional
 * detail fields. Click methods log at once. collectOrderLog limits the ordering report with a
 * last-collect time kept in RunConfig. It then either logs the default type itself or requests
 * menu data, and MenuPanelFinishListener later calls back into logDefaultType or logCustomRange.
 */
package app

import android.content.Context
import android.support.v4.util.ArrayMap
import com.iflytek.common.util.time.TimeUtils
import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.depend.datacollect.LogAgent
import com.iflytek.inputmethod.input.data.interfaces.InputData

object MenuOrderLogger {
    /**
     * 记录点击图标的 id
     */
    private fun logIconClick(appInfo: MenuPanelItem) {
        LogAgent.collectOpLog(MapUtils.create()
                .append("opcode", "FT58503")
                .append("d_icon", appInfo.getItemId().toString())
                .map())
    }

    fun logClick(fromDirIndex: Boolean) {
        LogAgent.collectOpLog(MapUtils.create()
                .append("opcode", "FT49161")
                .append("d_click", if (fromDirIndex) "1" else "0")
                .map())
    }

    /**
     * 自定义候选是否有图标显示
     */
    fun logItemClick(appInfo: MenuPanelItem) {
        // Every item click records the icon id first, whatever its action key; the keyed events
        // below are extra.
        logIconClick(appInfo)
        // Only a null logo URL counts as no icon; any non-null URL reports "1", whether or not an
        // image was actually shown.
        val hasIconImage = if (appInfo.getLogoUrl() == null) "0" else "1"

        // Only these three action keys add a second event; any other key logs just the icon click,
        // and the last key sends no d_click field.
        if (appInfo.getActionKey() == -67) {
            LogAgent.collectOpLog(MapUtils.create()
                    .append("opcode", "FT99020")
                    .append("d_click", hasIconImage) //点击日志记录是否有icon图片显示
                    .map())
        } else if (appInfo.getActionKey() == -6) {
            LogAgent.collectOpLog(MapUtils.create()
                    .append("opcode", "FT49162")
                    .append("d_click", hasIconImage)
                    .map())
        } else if (appInfo.getActionKey() == -2397) {
            LogAgent.collectOpLog(MapUtils.create()
                    .append("opcode", "FT49160")
                    .map())
        }
    }

    fun logMenuShow() {
        LogAgent.collectOpLog("FT58504")
    }

    fun logClickAreaOne() {
        LogAgent.collectOpLog(MapUtils.create()
                .append("opcode", "FT58505")
                .append("d_clickarea", "1")
                .map())
    }

    fun logClickAreaTwo() {
        LogAgent.collectOpLog(MapUtils.create()
                .append("opcode", "FT58505")
                .append("d_clickarea", "2")
                .map())
    }

    /**
     * 每天最多收集一次菜单排序日志
     */
    fun collectOrderLog(context: Context, inputData: InputData?) {
        // Returns early while isOneDay holds for the stored time, so at most one ordering report
        // is sent in that window.
        if (TimeUtils.isOneDay(RunConfig.getLastMenuPanelOrderLogCollectTime()))
            return
        // The time is saved before any data is requested, so if the menu is null or the request
        // never calls back, nothing is reported until the window passes.
        RunConfig.setLastMenuPanelOrderLogCollectTime(System.currentTimeMillis())
        if (inputData != null && !Settings.isElderlyModeType()) {
            val hasCustomCands = CustomCandDataHelper.checkCustomCands(context, CustomCandDataHelper.getCustomCandIds(context))
            // Logging continues asynchronously in MenuPanelFinishListener; with no menu object
            // nothing is requested and nothing is logged.
            inputData.menu?.requestMenuData(1, MenuPanelFinishListener<Any>(hasCustomCands, context))
        } else {
            logDefaultType()
        }
    }

    /**
     * d_type "1" marks a customized order; each range field is added only when its flag is false.
     */
    fun logCustomRange(isSameBar: Boolean, isBarSizeMax: Boolean, customBarIDs: List<Int>, customPanelIDs: List<MenuPanelItem>) {
        val map = ArrayMap<String, String>()
        map["opcode"] = "FT58506"
        map["d_type"] = "1"

        if (!isBarSizeMax)
            // For customBarIDs [3, 7] this gives "3,7".
            map["i_range_bar"] = customBarIDs.joinToString(",", transform = IntToStringFunction)

        if (!isSameBar)
            // Panel items are written by item id, in list order.
            map["i_range_panel"] = customPanelIDs.joinToString(",", transform = ItemIdToStringFunction)

        LogAgent.collectOpLog(map)
    }

    /**
     * Uses the same opcode as logCustomRange, but with d_type "0" and no range fields.
     */
    fun logDefaultType() {
        LogAgent.collectOpLog(MapUtils.create()
                .append("opcode", "FT58506")
                .append("d_type", "0")
                .map())
    }
}
