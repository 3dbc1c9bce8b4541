package app;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.iflytek.inputmethod.common.parse.fileparse.IniFile;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.service.data.entity.ResData;
import com.iflytek.inputmethod.service.data.interfaces.IMenu;
import com.iflytek.inputmethod.service.data.interfaces.IResConfig;
import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;
import com.iflytek.inputmethod.service.data.module.style.NormalImageData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The menu module of the data service: it reads the menu panel's items and groups from the
 * bundled menu file (menu/menu_panel_items.ini), puts them in the order the user last saved
 * (RunConfig's saved menu ids) less the ones the user hid, and hands the result (a MenuData)
 * to the listener. The resolution match is the skin's. An item with an ICON picture (under the
 * menu's folder, menu/port) gets it through the menu's drawable loader, kept under the item's id
 * as style id, and its icon key names that style.
 */
public class MenuDataImpl implements IMenu {

    static final String MENU_FILE = "menu/menu_panel_items.ini";
    private static final String SEPARATOR = ",";

    private final Context context;
    private final SkinDataImpl skin;
    private final Map<String, AbsDrawable> drawables = new HashMap<>();
    private final Map<String, AbsDrawable> menuDrawables = new HashMap<>();
    private final Map<String, String> iconPictures = new ConcurrentHashMap<>();
    private MenuDrawableLoader drawableLoader;

    public MenuDataImpl(Context context, SkinDataImpl skin) {
        this.context = context;
        this.skin = skin;
    }

    @Override
    public void requestMenuData(int type, OnTypeFinishListener<Object> listener) {
        MenuData data = loadMenu();
        if (listener != null) {
            listener.onFinish(0, type, false, data);
        }
    }

    /** Each request reads the file again, so every caller gets items of its own to change. */
    MenuData loadMenu() {
        MenuData data = new MenuData();
        IniFile file = new IniFile(context, MENU_FILE, true);
        if (file.isExp()) {
            return data;
        }
        Map<String, MenuGroup.GroupHeader> groups = new LinkedHashMap<>();
        for (int i = 1; file.getProperties("GROUP_" + i) != null; i++) {
            HashMap<String, String> section = file.getProperties("GROUP_" + i);
            MenuGroup.GroupHeader header = new MenuGroup.GroupHeader();
            header.key = section.get("KEY");
            header.title = section.get("TITLE");
            groups.put(header.key, header);
        }
        Map<MenuPanelItem, String> itemGroups = new HashMap<>();
        for (int i = 1; file.getProperties("ITEM_" + i) != null; i++) {
            HashMap<String, String> section = file.getProperties("ITEM_" + i);
            MenuPanelItem item = new MenuPanelItem();
            item.id = parseInt(section.get("ID"));
            item.type = parseInt(section.get("TYPE"));
            item.name = section.get("NAME");
            item.normalText = section.get("TEXT");
            item.actionKey = parseInt(section.get("ACTION"));
            if (!TextUtils.isEmpty(section.get("ICON"))) {
                item.iconKey = String.valueOf(item.id);
                iconPictures.put(item.iconKey, section.get("ICON"));
            }
            data.iniMenuList.menuItems.add(item);
            String groupKey = section.get("GROUP");
            itemGroups.put(item, groupKey);
            MenuGroup.GroupHeader header = groups.get(groupKey);
            if (header != null) {
                header.initItems.add(item);
            }
        }

        List<MenuPanelItem> shown = applyUserOrder(data.iniMenuList.menuItems);
        data.menuItems.addAll(shown);
        data.oldMenuItems.addAll(shown);
        for (MenuPanelItem item : shown) {
            MenuGroup.GroupHeader header = groups.get(itemGroups.get(item));
            if (header != null) {
                header.items.add(item);
            }
        }
        data.iniMenuList.groups.addAll(groups.values());
        data.group.groupHeaders.addAll(groups.values());
        return data;
    }

    /**
     * The ids the user saved come first, in the saved order; the file's other items follow in
     * file order. Ids the user hid are left out.
     */
    private static List<MenuPanelItem> applyUserOrder(List<MenuPanelItem> items) {
        List<String> hidden = MenuPanelUtils.getNotShowMenuIds();
        List<MenuPanelItem> result = new ArrayList<>();
        String saved = RunConfig.getUserSavedMenuPanelIdsV3();
        if (!TextUtils.isEmpty(saved)) {
            for (String id : saved.split(SEPARATOR)) {
                for (MenuPanelItem item : items) {
                    if (CandUtils.itemId(item).equals(id) && !result.contains(item) && !hidden.contains(id)) {
                        result.add(item);
                    }
                }
            }
        }
        for (MenuPanelItem item : items) {
            if (!result.contains(item) && !hidden.contains(CandUtils.itemId(item))) {
                result.add(item);
            }
        }
        return result;
    }

    private static int parseInt(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The menu's colours follow the skin's key colours; it has no styles of its own. */
    @Override
    public SparseIntArray getColorStyle() {
        return null;
    }

    @Override
    public ResData getMatchRes(boolean isLandscape) {
        return skin.getMatchRes(isLandscape);
    }

    /** Keeps the drawables the menu's drawable loader stored, until the skin changes. */
    public synchronized void cacheDrawable(AbsDrawable drawable, int gridId, int styleId, boolean land, int styleFrom) {
        drawables.put(gridId + "_" + styleId + "_" + land + "_" + styleFrom, drawable);
    }

    @Override
    public synchronized void clearDrawble() {
        drawables.clear();
        if (drawableLoader != null) {
            drawableLoader.clearCache();
            drawableLoader = null;
        }
    }

    /** The loader of the menu's pictures; the skin's theme loader serves the theme's styles. */
    private synchronized MenuDrawableLoader getDrawableLoader() {
        if (drawableLoader == null) {
            drawableLoader = new MenuDrawableLoader(menuDrawables, skin.getResources().getBackgroundDrawableLoader(), this);
        }
        return drawableLoader;
    }

    /** The icon picture of the style an item's icon key names, loaded once per skin; or null. */
    public AbsDrawable getIconDrawable(String iconKey) {
        String picture = iconKey != null ? iconPictures.get(iconKey) : null;
        if (picture == null) {
            return null;
        }
        MenuDrawableLoader loader = getDrawableLoader();
        AbsDrawable icon = loader.get(0, parseInt(iconKey), false, loader.getStyleFrom(), null);
        if (icon == null) {
            NormalImageData image = new NormalImageData();
            image.setSrcPath(picture);
            icon = image.loadDrawable(context, loader, loader.getStyleFrom(), null, false);
            loader.put(icon, 0, parseInt(iconKey), false, loader.getStyleFrom(), null);
        }
        return icon;
    }

    /** The menu's own images lie under menu/port or menu/land, its font under menu/. */
    public static String getDir(IResConfig.ResDataType type, boolean land) {
        if (type == IResConfig.ResDataType.ttf) {
            return "menu" + File.separator;
        }
        return "menu" + File.separator + (land ? "land" : "port") + File.separator;
    }
}
