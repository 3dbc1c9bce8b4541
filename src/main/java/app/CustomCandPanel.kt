/*
 * View model for the settings panel that edits both the menu panel and the custom candidate bar.
 * handleMenuResult stores the menu data after resetting item states, and the menu lookup and save
 * methods depend on that stored data. loadCustomCand asks the data service to load candidates, and
 * CustomCandPanelLoadCallback fills customCandData, customCandEnabled and items.
 * updateSelectItems, saveSelection and restoreDefaultSelection write edits back through helpers
 * and the data service.
 */
package app

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.content.Context

import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils
import com.iflytek.inputmethod.service.data.interfaces.CustomCandLoadExtra
import com.iflytek.inputmethod.service.data.interfaces.IMainColor
import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandData

internal class CustomCandPanel : SettingsMenuViewModel() {

    /**
     * Set by the load callback and exposed read-only through initLists.
     */
    internal val items = MutableLiveData<List<CustomCandItem>>()

    /**
     * Stays null until handleMenuResult runs; before that, the find methods return null and the
     * save methods return false or do nothing.
     */
    private var menuPanel: MenuData? = null
    /**
     * Set by the load callback; findCustomCandItem searches its copyItems.
     */
    internal var customCandData: LocalCustomCandData? = null
    internal var customCandEnabled = false // 加载的数据中是否含有占位项


    /**
     * In simple mode the reset covers the items in iniMenuList groups; otherwise it covers
     * menuItems. Either way it clears selected, enabled, state and subtitle before the base class
     * receives the panel.
     */
    override fun handleMenuResult(menuPanel: MenuData) {
        this.menuPanel = menuPanel

        // 重置所有菜单项的状态
        if (isMenuSimpleMode) {
            menuPanel.iniMenuList.groups?.forEach { group ->
                group.items.forEach {
                    it.selected = false
                    it.enabled = false
                    it.state = 0
                    it.subtitle = null
                }
            }
        } else {
            menuPanel.menuItems.forEach {
                it.selected = false
                it.enabled = false
                it.state = 0
                it.subtitle = null
            }
        }

        super.handleMenuResult(menuPanel)
    }

    /**
     * 6 columns in landscape, 4 in portrait.
     */
    override fun getColumnCount(context: Context) = if (DisplayUtils.isLandScape(context)) 6 else 4

    /**
     * Every item is 62dp, whatever the key or scale.
     */
    override fun computeItemSize(context: Context, key: Int, scale: Float) =
        DisplayUtils.convertDipOrPx(context, 62f)

    override fun getPanelPadding(context: Context) = DisplayUtils.convertDipOrPx(context, 12f)

    /**
     * The data arrives through CustomCandPanelLoadCallback, which updates items and
     * customCandData.
     */
    fun loadCustomCand(context: Context) {
        val dataService = ServiceLocator.getService(context, "data_service") as ImeDataService
        dataService.customCand.load(
            CustomCandLoadExtra(false),
            CustomCandPanelLoadCallback(this),
        )
    }

    fun initLists(): LiveData<List<CustomCandItem>> = items

    fun getMainColor(): IMainColor {
        return FIGI.getBundleContext().getServiceSync(IMainColor::class.java.name) as IMainColor
    }

    /**
     * Builds a new CustomCandItem from the first copyItems entry whose mKeyId matches. Returns
     * null when nothing is loaded or no entry matches.
     */
    fun findCustomCandItem(keyId: Int): CustomCandItem? {
        val list = customCandData?.copyItems ?: return null
        return list.find { it.itemData?.mKeyId == keyId }?.run { CustomCandItem.fromLocalItem(this) }
    }

    fun findMenuItem(id: Int): DragMenuPanelAdapter.ItemFindResult? {
        // Null menu data gives index -1, so the !! below is reached only after a match in the same
        // list.
        val index = menuPanel?.iniMenuList?.menuItems?.indexOfFirst { it.id == id } ?: -1
        return if (index >= 0) {
            val item = menuPanel!!.iniMenuList!!.menuItems[index]
            DragMenuPanelAdapter.ItemFindResult(item, index)
        } else {
            null
        }
    }

    /**
     * Scans the groups in order and returns the first match, with its group key and its index
     * within that group's initItems.
     */
    fun findInitItem(id: Int): MenuPanelAdapter.PanelItemInfo? {
        val groups = menuPanel?.iniMenuList?.groups ?: return null
        return groups.firstNotNullOfOrNull { group ->
            val items = group.initItems
            val index = items.indexOfFirst { it.id == id }
            if (index >= 0) {
                MenuPanelAdapter.PanelItemInfo(items[index], group.key, index)
            } else {
                null
            }
        }
    }

    /**
     * Does nothing until menu data is loaded, or when items is null.
     */
    fun syncMenuItems(items: List<MenuPanelItem>?) {
        val menuPanel = menuPanel ?: return
        items ?: return
        MenuPanelUtils.saveMenuItems(menuPanel, items, isMenuSimpleMode)
    }

    // 更新自定义候选设置: 记录空位并保存有效项目
    fun updateSelectItems(context: Context, items: List<CustomCandItem>?) {
        items ?: return

        // Runs only when the loaded data had a placeholder: if the edited list has lost it,
        // RunConfig records that the user removed the notice.
        if (customCandEnabled) {
            val noPlaceholder = items.find { it.isPlaceholder } == null
            if (noPlaceholder) {
                RunConfig.setCustomCandNoticeRemovedByUser()
            }
        }

        // Indices are counted after removing the placeholder, the same way the load callback
        // counts slots. For example, [placeholder, A, empty, B, C] becomes [A, empty, B, C], which
        // gives emptyIndices [1].
        val emptyIndices = items.filter { !it.isPlaceholder }.mapIndexedNotNull { index, item ->
            if (!item.isValid) {
                index
            } else {
                null
            }
        }

        // 保存空位置
        CustomCandDataHelper.saveEmptyIndex(emptyIndices)

        // Only the keyIds of valid items are sent, in list order, so empty slots survive only
        // through the saved empty indices.
        val validIds = items.filter { it.isValid }.map { it.keyId }

        val dataService = ServiceLocator.getService(context, "data_service") as ImeDataService
        dataService.customCand.updateSelectItems(validIds)
    }

    // 恢复自定义候选系统默认值
    fun restoreDefaultSelection(context: Context) {
        // 重置菜单
        MenuPanelUtils.clearSavedMenuIds()
        // 重置候选
        val dataService = ServiceLocator.getService(context, "data_service") as ImeDataService
        // Neither reset touches the items LiveData; the panel keeps showing its current list until
        // it is reloaded.
        dataService.customCand.restoreSelectItemsToDefault()
    }

    // 保存所有修改
    fun saveSelection(
        context: Context,
        menuItems: List<MenuPanelItem>?,
        customCandItems: List<CustomCandItem>?,
    ): Boolean {
        // Returns false when menu data is not loaded, when menuItems is null, or when
        // isMenuUnchanged reports false. Otherwise it returns the result of saveCustomCandItems,
        // which receives null ids when customCandItems is null.
        val menuPanel = menuPanel ?: return false
        if (menuItems == null) return false

        if (!MenuPanelUtils.isMenuUnchanged(
                menuPanel, menuItems.toMutableList(), isMenuSimpleMode
            )
        ) {
            return false
        }

        val customCandIds = customCandItems?.map { it.keyId }

        return CustomCandDataHelper.saveCustomCandItems(context, customCandIds)
    }
}
