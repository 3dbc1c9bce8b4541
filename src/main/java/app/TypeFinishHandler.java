/*
 * Applies a finished menu request to the grid. It records the menu code, picks and installs an
 * adapter by request type, and loads all returned items. It then passes on a pending superscript
 * request or index. Every callback uses the grid, input data and request id given at construction.
 */
package app;

import android.content.res.Resources;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.input.data.interfaces.IInputSuperscript;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

import java.util.List;

class TypeFinishHandler implements OnTypeFinishListener {
    final MenuGridView menuGrid;
    final InputData inputData;
    final long requestId;

    TypeFinishHandler(MenuGridView menuGrid, InputData inputData, long requestId) {
        this.menuGrid = menuGrid;
        this.inputData = inputData;
        this.requestId = requestId;
    }

    @Override
    public void onFinish(int type, int requestType, boolean success, Object data) {
        // Assumes the data is a MenuData; another type throws ClassCastException, and null makes
        // getItems throw.
        updateMenu(type, requestType, success, (MenuData)data);
    }

    public void updateMenu(int type, int requestType, boolean success, MenuData menuData) {
        // The menu code is set before any adapter change, whatever the request type.
        menuGrid.setMenuCode(inputData.getMenu().getCode());
        List<MenuPanelItem> items = menuData.getItems();
        switch (requestType) {
        case 1:
            // Request type 1 with the phone permission banner uses the single adapter. Its value
            // is first set to the adapter mode, then, after refreshLayout, to 39 dp converted to
            // pixels.
            if (RunConfig.canShowPhonePermissionBanner(menuGrid.mContext)) {
                menuGrid.singleAdapter = new MenuSingleAdapter(menuGrid);
                menuGrid.singleAdapter.setValue(menuGrid.adapterMode);
                menuGrid.setAdapter(menuGrid.singleAdapter);
                menuGrid.refreshLayout();
                menuGrid.singleAdapter.setValue(ConvertUtils.convertDipOrPx(menuGrid.mContext, 39));
            } else {
                int width = DisplayUtils.getScreenWidth(menuGrid.mContext);
                int height = DisplayUtils.getScreenHeight(menuGrid.mContext);
                // Uses the smaller screen side. For example, 1080 × 2340 gives 1080, which is at
                // least 720, so without accessibility the single adapter is chosen.
                width = (width >= height ? height : width);
                if ((width < 720) || AccessibilityUtils.isAccessibilityEnabled(menuGrid.mContext)) {
                    menuGrid.layoutAdapter = new MenuLayoutAdapter(menuGrid.mContext, menuGrid);
                    menuGrid.layoutAdapter.setValue(menuGrid.adapterMode);
                    menuGrid.setAdapter(menuGrid.layoutAdapter);
                    menuGrid.refreshLayout();
                    Resources res = menuGrid.mContext.getResources();
                    // Each dimension is truncated to int before subtracting, so the value is the
                    // difference of the integer parts.
                    width = ((int) res.getDimension(R.dimen.DIP_12)) - ((int) res.getDimension(R.dimen.DIP_8));
                    menuGrid.layoutAdapter.setValue(width);
                } else {
                    menuGrid.singleAdapter = new MenuSingleAdapter(menuGrid);
                    menuGrid.singleAdapter.setValue(menuGrid.adapterMode);
                    menuGrid.setAdapter(menuGrid.singleAdapter);
                    menuGrid.refreshLayout();
                }
            }
            menuGrid.updateSpan();
            break;
        // Request type 2 always uses the layout adapter with the same value; any other type keeps
        // the current adapter and span.
        case 2:
            menuGrid.layoutAdapter = new MenuLayoutAdapter(menuGrid.mContext, menuGrid);
            menuGrid.layoutAdapter.setValue(menuGrid.adapterMode);
            menuGrid.setAdapter(menuGrid.layoutAdapter);
            menuGrid.refreshLayout();
            Resources res = menuGrid.mContext.getResources();
            int val = ((int) res.getDimension(R.dimen.DIP_12)) - ((int) res.getDimension(R.dimen.DIP_8));
            menuGrid.layoutAdapter.setValue(val);
            menuGrid.updateSpan();
        }
        // Items are set for every request type, over the whole list.
        menuGrid.setItems(items, 0, items.size());
        IInputSuperscript inputSuperscript = inputData.getSuperscriptData();
        if (inputSuperscript != null) {
            // A pending request wins over a pending index. Each flag is cleared before it is
            // handled, and an index of 0 is skipped.
            if (inputSuperscript.isRequestPending()) {
                inputSuperscript.setRequestPending(false);
                MenuGridView.handleSuperscriptRequest(menuGrid, items, requestId);
            } else {
                int index = inputSuperscript.getPendingIndex();
                if (index != 0) {
                    inputSuperscript.setPendingIndex(0);
                    MenuGridView.handleSuperscriptIndex(menuGrid, items, index);
                }
            }
        }
    }
}
