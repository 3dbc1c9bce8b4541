/*
 * Callback for the fixed-layout load in MenuViewModel.loadMenuPanel. It casts the grid data to
 * GridGroup and sets it on panelGrid, ignoring the resource name, the success flag and resData.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.service.data.entity.ResData;
import com.iflytek.inputmethod.service.data.interfaces.OnFixedLayoutLoadFinishListener;

class LayoutLoadListener implements OnFixedLayoutLoadFinishListener {

    final MenuViewModel viewModel;

    LayoutLoadListener(MenuViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFinish(String resource, boolean success, Object gridData, ResData resData) {
        handleLayoutLoaded(resource, success, (GridGroup) gridData, resData);
    }

    public void handleLayoutLoaded(String resource, boolean success, GridGroup gridGroup, ResData resData) {
        // LiveData.setValue must be called on the main thread.
        viewModel.panelGrid.setValue(gridGroup);
    }
}
