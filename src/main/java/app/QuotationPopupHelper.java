/*
 * Builds the quotation panel inside a transparent popup window and drives its data. show marks the
 * panel as loading and asks the repository to load quotations; results arrive through
 * QuotationsSetListener. Selecting an online collection checks the cached summaries for a newer
 * version that is not downloading and asks through a dialog whether to update. collectUpdatableIds
 * requests summaries for online collections when an update is due. The listener and callback
 * objects each hold this helper.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.PopupWindow;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.download2.SimpleUniversalDownloadEventListener;
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationCollection;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener;
import com.iflytek.inputmethod.widget.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class QuotationPopupHelper implements QuotationPanelView.SelectedQuotationChangedListener {

    /**
     * Created with the helper, so each load result reaches this instance.
     */
    private OnSimpleFinishListener<List<QuotationCollection>> quotationLoadListener = new QuotationsSetListener(this);

    QuotationPanelView selectView;
    QuotationDataManager quotationManager;

    @Override
    public void onQuotationSelected(QuotationCollection collection) {
        // 2 为在线语录
        if (collection.getType() == 2)
        {
            if (QuotationUtils.hasSummary()) {
                QuotationSummary outdated = null;
                // Stops at the first summary with the same id that is not downloading and has a
                // different version. Example: collection version "3" and summary version "4"
                // trigger the dialog.
                for (QuotationSummary item : QuotationUtils.getSummary()) {
                    if (TextUtils.equals(item.id, collection.getCId())) {
                        if (!item.downloading && !TextUtils.equals(item.version, collection.getVersion())) {
                            pendingQuotation = item;
                            outdated = item;
                            break;
                        }
                    }
                }
                if (outdated != null && !outdated.downloading) {
                    showUpdateDialog(outdated);
                }
            }
        }
    }

    /**
     * Summary that last triggered the update dialog; it stays unchanged when no outdated match is
     * found.
     */
    QuotationSummary pendingQuotation = null;

    private void showUpdateDialog(QuotationSummary summary) {
        // Both dialog listeners receive this helper and the summary. The dialog appears only when
        // the IImeShow service is available.
        Dialog dlg = DialogHelper.createDialog(context, "提示", "该语录有更新内容，是否立即更新？",
                "立即更新", new QuotationApplyClickListener(this, summary), "取消", new QuotationConfirmClickListener(this, summary),
                false);
        IImeShow imeShow = (IImeShow) FIGI.getBundleContext().getServiceSync(IImeShow.class.getName());
        if (imeShow != null) {
            imeShow.showDialog(dlg, false);
        }
    }

    SimpleUniversalDownloadEventListener downloadListener = new QuotationDownloadListener(this);

    QuotationLoadCallback<List<QuotationCollection>> quotationCallback = new QuotationUpdateCallback(this);

    Context context;
    private PopupWindow popupWindow;
    private IThemeHelper themeHelper;

    public QuotationPopupHelper(Context context, InputViewParams viewParams, ImeCoreService coreService) {
        this.context = context;

        quotationManager = new QuotationDataManager();
        selectView = new QuotationPanelView(context, coreService);
        selectView.setSelectedQuotationChangedListener(this);
        popupWindow = new FixedPopupWindow();
        // The window never takes input-method focus and may extend past its parent's bounds.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        popupWindow.setOutsideTouchable(DeviceCapability.isInFloatMode());
        popupWindow.setClippingEnabled(false);
        popupWindow.setAnimationStyle(0);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Height covers the keyboard plus the composing line above it.
        popupWindow.setHeight(viewParams.getInputHeight() + viewParams.getSmartLineComposingHeight());
        popupWindow.setContentView(selectView);
    }

    public void setThemeHelper(IThemeHelper themeHelper) {
        this.themeHelper = themeHelper;
        selectView.setThemeHelper(this.themeHelper);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void show() {
        if (selectView != null) {
            selectView.setLoading(true);
        }

        // Loading starts after the loading state is set, so the panel shows loading until the
        // listener delivers results.
        quotationManager.getRepository().loadQuotations(quotationLoadListener);
    }

    public void release() {
        // After release the window and view are gone, and only the repository's cancel still runs.
        popupWindow = null;
        selectView = null;
        quotationManager.getRepository().cancel();
    }

    void collectUpdatableIds(List<QuotationCollection> collections) {
        // Nothing is requested for an empty list or when no update is due.
        if (collections.isEmpty()) {
            return;
        }
        if (!QuotationUtils.isUpdateDue()) {
            return;
        }
        List<String> updatableIds = new ArrayList<String>();
        for (QuotationCollection item : collections) {
            // Only type 2 collections, which are online quotations, are checked for updates.
            if (item.getType() == 2) {
                updatableIds.add(item.getCId());
            }
        }

        if (updatableIds.isEmpty()) {
            return;
        }
        requestQuotationUpdate(updatableIds);
    }

    private void requestQuotationUpdate(List<String> updatableIds) {
        // Summaries arrive through QuotationSummaryCallback, which holds this helper.
        quotationManager.getSummaryLoader().loadSummaries(updatableIds, new QuotationSummaryCallback(this));
    }
}
