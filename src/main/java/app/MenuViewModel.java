/*
 * Holds the menu panel's state as LiveData: menu items, tab entries, a selected item, badge plans
 * and the layout grid. Items are kept either as a flat list or as group headers, depending on
 * isMenuSimpleMode. Data arrives by callback. registerMenuListener asks the InputData menu
 * service, and its answer reaches handleMenuResult through MenuFinishListener. loadMenuPanel fills
 * panelGrid through LayoutLoadListener once setInputData has supplied InputData. handleMenuResult
 * also creates the CancellableTask whose results fill categoriesLiveData, and refreshMenu,
 * restoreMenu and onCleared reach that task only after it exists.
 */
package app;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.util.CollectionUtils;
import com.iflytek.inputmethod.common.util.PhoneUtils;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.input.data.interfaces.IInputSuperscript;
import com.iflytek.inputmethod.input.data.interfaces.InputData;

import java.util.ArrayList;
import java.util.List;

public class MenuViewModel extends ViewModel {

    /**
     * Null until setInputData is called, and loadMenuPanel does nothing while it is null.
     * registerMenuListener fetches its own InputData instead of using this field.
     */
    private InputData inputData;
    /**
     * Public and mutable. LayoutLoadListener writes the loaded grid here.
     */
    public final MutableLiveData<GridGroup> panelGrid = new MutableLiveData<>();
    /**
     * Created by the first handleMenuResult and released in onCleared. While it is null,
     * refreshMenu and restoreMenu do nothing.
     */
    private CancellableTask menuHelper;

    /**
     * Name lists read by groupItems. They are filled once in the constructor and not changed
     * afterwards.
     */
    private final ArrayList<String> toolItemNames = new ArrayList();
    private final ArrayList<String> displayItemNames = new ArrayList();
    private final ArrayList<String> otherItemNames = new ArrayList();

    /**
     * Written with postValue from the task callback, which lets that callback deliver from any
     * thread. The other LiveData here are written with setValue.
     */
    private final MutableLiveData<ArrayList<MenuBadgeBean>> categoriesLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<MenuPanelItem>> normalItemsLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<MenuGroup.GroupHeader>> elderlyItemsLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<TabItem>> menuEntriesLiveData = new MutableLiveData<>();

    /**
     * These android.arch copies mirror the normal and elderly LiveData. handleMenuResult sets both
     * members of a pair with the same list.
     */
    private final android.arch.lifecycle.MutableLiveData<List<MenuPanelItem>> normalItemsLegacyLiveData = new android.arch.lifecycle.MutableLiveData<>();
    private final android.arch.lifecycle.MutableLiveData<List<MenuGroup.GroupHeader>> elderlyItemsLegacyLiveData = new android.arch.lifecycle.MutableLiveData<>();
    private final MutableLiveData<MenuPanelItem> selectedItemLiveData = new MutableLiveData<>();

    public MenuViewModel() {
        initLists();
    }

    /**
     * Names are matched exactly against MenuPanelItem.getName(). groupItems checks the tool list, then
     * display, then other, so a name in more than one list lands in the first of these.
     */
    private void initLists() {
        toolItemNames.add("常用语");
        toolItemNames.add("剪贴板");
        toolItemNames.add("快捷翻译");
        toolItemNames.add("繁体输入");
        toolItemNames.add("拍照输入");
        toolItemNames.add("跨屏输入");
        toolItemNames.add("手写设置");

        displayItemNames.add("夜间模式");
        displayItemNames.add("键盘调节");
        displayItemNames.add("键盘透明度");
        displayItemNames.add("游戏键盘");
        displayItemNames.add("字体大小");
        displayItemNames.add("模式设置");
        displayItemNames.add("平板模式");

        otherItemNames.add("皮肤");
        otherItemNames.add("字体");
        otherItemNames.add("语录");
        otherItemNames.add("BiuBiu神器");
        otherItemNames.add("帮助与反馈");
        otherItemNames.add("音效与振动");
        otherItemNames.add("定制工具栏");
        otherItemNames.add("全部设置");
    }

    // Splits the items by name into the tool, display and other groups; unknown names are dropped.
    public ArrayList<List<MenuPanelItem>> groupItems(List<MenuPanelItem> items) {
        // A null or empty input returns null, not three empty groups, so callers must handle null.
        if (items == null || items.size() == 0) {
            return null;
        }
        ArrayList<List<MenuPanelItem>> groups = new ArrayList<>();
        List<MenuPanelItem> toolGroup = new ArrayList<>();
        List<MenuPanelItem> displayGroup = new ArrayList<>();
        List<MenuPanelItem> otherGroup = new ArrayList<>();

        for (MenuPanelItem item : items) {
            String name = item.getName();
            if (toolItemNames.contains(name)) {
                toolGroup.add(item);
            } else if (displayItemNames.contains(name)) {
                displayGroup.add(item);
            } else if (otherItemNames.contains(name)) {
                otherGroup.add(item);
            }
        }

        // Indexes 0, 1 and 2 hold the tool, display and other groups. toZeroBasedIndex turns the
        // tab types 1, 2 and 3 from buildMenuEntries into these indexes; for example, tab 2 gives
        // index 1.
        groups.add(toolGroup);
        groups.add(displayGroup);
        groups.add(otherGroup);
        return groups;
    }

    /**
     * The result comes back through MenuFinishListener. It replaces a null result with
     * MenuData.empty(), so handleMenuResult always receives a non-null argument.
     */
    public void registerMenuListener() {
        ((InputData) FIGI.getBundleContext().getServiceSync(InputData.class.getName())).getMenu().requestMenuData(1, new MenuFinishListener(this));
    }

    /**
     * In simple mode, only group headers are published, and only when both the group and its
     * header list are non-null. Otherwise the flat items are copied into a new list, so later
     * changes to menuData's list do not reach observers.
     */
    protected void handleMenuResult(@NonNull MenuData menuData) {
        if (isMenuSimpleMode()) {
            if (menuData.getGroup() != null) {
                List<MenuGroup.GroupHeader> header = menuData.getGroup().getGroupHeaders();
                if (header != null) {
                    elderlyItemsLiveData.setValue(header);
                    elderlyItemsLegacyLiveData.setValue(header);
                }
            }
        } else {
            ArrayList<MenuPanelItem> normalItems = new ArrayList<>(menuData.getItems());
            normalItemsLiveData.setValue(normalItems);
            normalItemsLegacyLiveData.setValue(normalItems);
        }
        // The badge plan is asked for once the items it badges are there.
        if (menuHelper == null) {
            // Creating the task only once keeps a single task across repeated results. The lambda
            // returns Unit.INSTANCE because it is passed as a Kotlin function.
            menuHelper = new CancellableTask(plans -> {
                categoriesLiveData.postValue(plans);
                return kotlin.Unit.INSTANCE;
            });
        }
    }

    public MutableLiveData<ArrayList<MenuBadgeBean>> getCategoriesLiveData() {
        return categoriesLiveData;
    }

    /**
     * The selection changes only when an item is found; a null result, including one from a
     * missing superscript, keeps the previous selection. resolve consumes the pending request, so
     * a second call without a new request selects nothing.
     */
    public void updateSelectedItem(@NonNull InputData inputData, @Nullable List<MenuGroup.GroupHeader> groups) {
        GroupedItemResolver resolver = new GroupedItemResolver(groups);
        MenuPanelItem selected = resolver.resolve(inputData);
        if (selected != null) {
            selectedItemLiveData.setValue(selected);
        }
    }

    public void refreshMenu() {
        if (menuHelper != null) {
            // Records a show on the badge task. Before the first menu result there is no task, so
            // nothing is recorded.
            menuHelper.recordShow();
        }
    }

    public void loadMenuPanel() {
        if (inputData != null) {
            inputData.getInputSkinService().getResources().loadFixedLayout("menu_panel.ini", new LayoutLoadListener(this));
        }
    }

    /**
     * Tab types start at 1, so type 1 gives 0 and type 3 gives 2.
     */
    public int toZeroBasedIndex(TabItem item) {
        return item.getType() - 1;
    }

    /**
     * Elderly mode always yields false, whatever the panel setting, so handleMenuResult then takes
     * the flat-list branch.
     */
    public boolean isMenuSimpleMode() {
        if (isElderlyMode()) {
            return false;
        }
        return MenuPanelUtils.isMenuPanelEnabled();
    }

    @NonNull
    public LiveData<List<MenuPanelItem>> getNormalItemsLiveData() {
        return normalItemsLiveData;
    }

    @NonNull
    public LiveData<List<TabItem>> getMenuEntriesLiveData() {
        return menuEntriesLiveData;
    }

    @NonNull
    public LiveData<List<MenuGroup.GroupHeader>> getElderlyItemsLiveData() {
        return elderlyItemsLiveData;
    }

    public android.arch.lifecycle.MutableLiveData<List<MenuGroup.GroupHeader>> getElderlyItemsLegacyLiveData() {
        return elderlyItemsLegacyLiveData;
    }

    public android.arch.lifecycle.MutableLiveData<List<MenuPanelItem>> getNormalItemsLegacyLiveData() {
        return normalItemsLegacyLiveData;
    }

    @NonNull
    public LiveData<MenuPanelItem> getSelectedItemLiveData() {
        return selectedItemLiveData;
    }

    /**
     * The separate keyboard is checked first and always gives 4. Otherwise, portrait or a narrow
     * layout gives 3 in elderly mode and 4 in normal mode, and a wide landscape gives 4 in elderly
     * mode and 6 in normal mode.
     */
    public int getColumnCount(@NonNull Context context) {
        boolean isSeparate = LayoutUtils.isSeparateKeyboardShown();
        boolean elderly = isElderlyMode();
        if (isSeparate) {
            return 4;
        }
        if (!PhoneInfoUtils.isLandscape(context) || DisplayUtils2.isNarrowLayout()) {
            return elderly ? 3 : 4;
        }
        return elderly ? 4 : 6;
    }

    public int getPanelHeight(@NonNull Context context) {
        boolean isSeparate = LayoutUtils.isSeparateKeyboardShown();
        // The value depends on whether the separate keyboard is shown, and MenuDimens computes it.
        return MenuDimens.getRightPadding(context, context.getResources(), isSeparate);
    }

    public int getPanelPadding(@NonNull Context context) {
        return MenuDimens.getDefaultPadding(context.getResources());
    }

    /**
     * With the separate keyboard, or outside elderly mode, the size is columnWidth, the page's room
     * below the tabs, divided by its rows (the row span count less the tab row), truncated.
     * Elderly mode uses 112 passed through convertDipOrPx and scaled by padding. For example, if
     * that conversion gives 224, padding 1.0 yields 224, and a pad yields 268 (268.8 truncated).
     */
    public int computeItemSize(@NonNull Context context, int columnWidth, float padding) {
        if (LayoutUtils.isSeparateKeyboardShown() || !isElderlyMode()) {
            // For example, a columnWidth of 600 with a row span count of 4 gives 600 / 3 = 200.
            // The division is in float, so a span count of 1 divides by zero and the cast yields
            // Integer.MAX_VALUE instead of throwing.
            return (int) ((float) columnWidth / (MenuDimens.getRowSpanCount() - 1));
        }
        int itemSize = (int) (DisplayUtils.convertDipOrPx(context, 112.0f) * padding);
        if (isElderlyMode() && PhoneUtils.isPad(context)) {
            return (int) (itemSize * 1.2f);
        }
        return itemSize;
    }

    public boolean isElderlyMode() {
        return Settings.isElderlyModeType();
    }

    @Override
    public void onCleared() {
        // The badge task is released only if it was ever created.
        if (menuHelper != null) {
            menuHelper.release();
        }
        super.onCleared();
    }

    public void setInputData(InputData inputData) {
        this.inputData = inputData;
    }

    public void restoreMenu() {
        if (menuHelper != null) {
            // Records a click on the badge task. Before the first menu result there is no task, so
            // nothing is recorded.
            menuHelper.recordClick();
        }
    }

    /**
     * Each call replaces the entries with a new list of three tabs of types 1 to 3, each with a
     * fixed tag. It uses setValue, so it must run on the main thread.
     */
    public void buildMenuEntries() {
        ArrayList<TabItem> tabItems = new ArrayList<>();
        TabItem inputTab = new TabItem(1, "输入工具");
        inputTab.setTag("inputTool");
        TabItem displayTab = new TabItem(2, "界面设置");
        displayTab.setTag("displaySetting");
        TabItem otherTab = new TabItem(3, "个性化和其他");
        otherTab.setTag("personalOther");
        tabItems.add(inputTab);
        tabItems.add(displayTab);
        tabItems.add(otherTab);
        menuEntriesLiveData.setValue(tabItems);
    }

    abstract static class ItemResolver {

        /**
         * The private constructor limits subclasses to those nested in MenuViewModel.
         */
        private ItemResolver() {}

        abstract MenuPanelItem findFirstItem();

        abstract MenuPanelItem findItemByType(int itemType);

        // Consumes the pending superscript request and returns the item it points to.
        MenuPanelItem resolve(@NonNull InputData inputData) {
            IInputSuperscript superscript = inputData.getSuperscriptData();
            if (superscript == null) {
                return null;
            }
            // A first-item request takes precedence over a type request. Only the request that is
            // served gets cleared, so a pending type survives for the next call.
            if (superscript.isFirstItemPending()) {
                superscript.setFirstItemPending(false);
                return findFirstItem();
            }
            int type = superscript.getPendingItemType();
            // A type of 0 means no type request is pending.
            if (type != 0) {
                superscript.setPendingItemType(0);
                return findItemByType(type);
            }
            return null;
        }
    }

    static class ListItemResolver extends ItemResolver {

        private final List<MenuPanelItem> items;

        ListItemResolver(List<MenuPanelItem> items) {
            super();
            this.items = items;
        }

        @Override
        MenuPanelItem findFirstItem() {
            // Returns the first item in list order that passes VisibleItemFilter.
            return CollectionUtils.firstOrDefault(items, new VisibleItemFilter(this));
        }

        @Override
        MenuPanelItem findItemByType(int itemType) {
            return CollectionUtils.firstOrDefault(items, new ItemTypeFilter(this, itemType));
        }
    }

    static class GroupedItemResolver extends ItemResolver {

        private final List<MenuGroup.GroupHeader> groups;

        GroupedItemResolver(List<MenuGroup.GroupHeader> groups) {
            super();
            this.groups = groups;
        }

        @Override
        MenuPanelItem findFirstItem() {
            // Null or empty groups give null. Headers are searched in order, and the first one
            // holding a visible item decides, so earlier groups win.
            if (CollectionUtils.isEmpty(groups)) {
                return null;
            }
            for (MenuGroup.GroupHeader header : groups) {
                ListItemResolver resolver = new ListItemResolver(header.getItems());
                MenuPanelItem item = resolver.findFirstItem();
                if (item != null) {
                    return item;
                }
            }
            return null;
        }

        @Override
        MenuPanelItem findItemByType(int itemType) {
            // The first header containing an item of the requested type decides, even if later
            // headers hold more items of that type.
            if (CollectionUtils.isEmpty(groups)) {
                return null;
            }
            for (MenuGroup.GroupHeader header : groups) {
                ListItemResolver resolver = new ListItemResolver(header.getItems());
                MenuPanelItem item = resolver.findItemByType(itemType);
                if (item != null) {
                    return item;
                }
            }
            return null;
        }
    }
}
