/*
 * Helpers for the menu panel. They cover a feature gate based on elderly mode and an A/B plan,
 * icon typeface and size math, and persistence of the user's menu customization in RunConfig as
 * comma-joined id strings. saveMenuItems writes the shown ids and merges newly removed ids into a
 * not-shown list. It also records those removed ids separately. clearSavedMenuIds wipes the shown
 * lists and subtracts that recorded set from the not-shown list. isMenuUnchanged compares the
 * initial menu with the current items after dropping filtered packages.
 */
package app

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils

import com.iflytek.common.util.system.PhoneInfoUtils
import com.iflytek.inputmethod.common.util.CollectionUtils
import com.iflytek.inputmethod.depend.ab.AbTestManager
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils

object MenuPanelUtils {
    private const val SEPARATOR: String = ","

    @JvmStatic
    fun isMenuPanelEnabled(): Boolean {
        if (Settings.isElderlyModeType()) {
            return false
        }
        // TextUtils.equals tolerates null, so a missing plan simply disables the panel.
        return TextUtils.equals(AbTestManager.getInstance().getAbTestPlanInfo("menu_panel"), "2")
    }

    @JvmStatic
    fun getIconTypeface(context: Context): Typeface {
        return Typeface.createFromAsset(context.assets, "menu/menu.ttf")
    }

    @JvmStatic
    fun getScaledSize(context: Context, scale: Float): Int {
        val size = IntArray(2)
        PhoneInfoUtils.getScreenResolution(context, size)
        // Uses the shorter screen side. For example, 1080x1920 gives 1080/480*40 = 90, truncated
        // to an int, then multiplied by scale and the resolution ratio. With both at 1 the result
        // is 90.
        val rangeDpWidth = size[0].coerceAtMost(size[1])
        val dpWidth = rangeDpWidth / 480.0f * 40.0f
        return (dpWidth.toInt() * scale * DisplayUtils.getResolutionRatioLowToReal(context)).toInt()
    }

    /** The menu icon's size in px: the standard 22dp icon text size times the skin's drawable ratio. */
    @JvmStatic
    fun calcIconSize(context: Context, ratio: Float): Int {
        return (DisplayUtils.convertDipOrPx(context, 22f) * ratio).toInt()
    }

    @JvmStatic
    fun clearSavedMenuIds() {
        // Both shown-id lists are cleared unconditionally, before either early return.
        RunConfig.setUserSavedMenuPanelIds("")
        RunConfig.setUserSavedMenuPanelIdsV3("")
        val oldIds = RunConfig.getUserSavedNotShowMenuPanelIdsV3()
        if (TextUtils.isEmpty(oldIds)) {
            return
        }
        val newMenuIds = RunConfig.getUserSavedNotShowMenuPanelIdInNewCustomPage()
        if (TextUtils.isEmpty(newMenuIds)) {
            return
        }
        RunConfig.setUserSavedNotShowMenuPanelIdInNewCustomPage("")
        // Takes back the ids from the last save. For example, old "a,b,c" minus new "b" is stored
        // as "a,c".
        val tempIds = oldIds.split(SEPARATOR).toMutableList()
        tempIds.removeAll(newMenuIds.split(SEPARATOR))
        RunConfig.setUserSavedNotShowMenuPanelIdsV3(joinIds(tempIds))
    }

    @JvmStatic
    fun isGifUrl(url: String): Boolean {
        // The check is case-sensitive, so a URL ending in ".GIF" returns false.
        return !TextUtils.isEmpty(url) && url.endsWith(".gif")
    }

    @JvmStatic
    fun isMenuUnchanged(menuPanel: MenuData, currentItems: MutableList<MenuPanelItem>, usingV3: Boolean): Boolean {
        val initItems = ArrayList<MenuPanelItem>()
        if (usingV3) {
            for (group in menuPanel.iniMenuList.groups) {
                initItems.addAll(group.initItems)
            }
        } else {
            initItems.addAll(menuPanel.iniMenuList.menuItems)
        }
        // Mutates the caller's list by dropping items from filtered packages before comparing.
        currentItems.removeAll { item -> CandUtils.isFilteredPackage(item.packageName) }
        // Items that CollectionUtils.diff reports are removed from initItems, so only the
        // remaining items are compared with the current list.
        val removedItems = CollectionUtils.diff(initItems, currentItems)
        for (removedItem in removedItems) {
            initItems.remove(removedItem as MenuPanelItem)
        }
        return CollectionUtils.equals(initItems, currentItems)
    }

    @JvmStatic
    fun getNotShowMenuIds(): List<String> {
        val notShowIds = RunConfig.getUserSavedNotShowMenuPanelIdsV3()
        // Guards the split, because splitting "" would yield [""] rather than an empty list.
        if (TextUtils.isEmpty(notShowIds)) {
            return emptyList()
        }
        return notShowIds.split(SEPARATOR)
    }

    @JvmStatic
    fun saveMenuItems(menuPanel: MenuData, items: List<MenuPanelItem>, usingV3: Boolean) {
        val ids = items.map { CandUtils.itemId(it) }
        RunConfig.setUserSavedMenuPanelIdsV3(joinIds(ids))
        val oldMenuItems = if (usingV3) {
            menuPanel.iniMenuList.groups.flatMap { item -> item.items }
        } else {
            menuPanel.oldMenuItems
        }
        val removedItems = CollectionUtils.diff(oldMenuItems, items)
        val idsNotShow = removedItems.map { CandUtils.itemId(it) }
        val existingNotShowIds = getNotShowMenuIds().toMutableList()
        // Ids that are now shown leave the not-shown list, then the newly removed ids are
        // appended.
        existingNotShowIds.removeAll { ids.contains(it) }
        existingNotShowIds.addAll(idsNotShow)
        RunConfig.setUserSavedNotShowMenuPanelIdsV3(joinIds(existingNotShowIds))
        // This is the set that clearSavedMenuIds later subtracts from the not-shown list.
        RunConfig.setUserSavedNotShowMenuPanelIdInNewCustomPage(joinIds(idsNotShow))
    }

    private fun joinIds(strList: List<String>): String {
        return strList.joinToString(SEPARATOR) { it }
    }

    @JvmStatic
    fun getMenuPanelVersion(): Int {
        return 4
    }
}
