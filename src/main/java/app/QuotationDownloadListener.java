/*
 * Handles download results for quotation files on behalf of the popup helper. On success it passes
 * the saved path, the pending quotation's id and the collections shown in the select view to the
 * repository, which reports back through the helper's quotation callback. On failure it shows a
 * network toast only for the pending quotation's own download.
 */
package app;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.inputmethod.depend.download2.SimpleUniversalDownloadEventListener;
import com.iflytek.inputmethod.depend.download2.common.DownloadRequestInfo;
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationCollection;

import java.util.ArrayList;
import java.util.List;

class QuotationDownloadListener extends SimpleUniversalDownloadEventListener {
    final QuotationPopupHelper menu;

    QuotationDownloadListener(QuotationPopupHelper popupHelper) {
        menu = popupHelper;
    }

    @Override
    public void onDownloadSuccess(@NonNull DownloadRequestInfo requestInfo,
                                  @NonNull String path) {
        final List<QuotationCollection> currentQuotations;
        // With no select view there are no shown collections, so an empty list is passed rather
        // than null.
        if (menu.selectView != null) {
            currentQuotations = menu.selectView.getQuotations();
        } else {
            currentQuotations = new ArrayList<>(0);
        }
        // The pending quotation's id is the sync id; an empty string is passed when nothing
        // is pending.
        String quotationId = menu.pendingQuotation != null ? menu.pendingQuotation.id : "";
        menu.quotationManager.getRepository().syncQuotations(quotationId, path, currentQuotations, menu.quotationCallback);
    }

    @Override
    public void onDownloadFailed(@NonNull DownloadRequestInfo requestInfo, int errorCode) {
        super.onDownloadFailed(requestInfo, errorCode);
        // With no pending quotation, no download is being awaited, so nothing is shown.
        if (menu.pendingQuotation == null) {
            return;
        }
        // Toasts only when the failed URL is the pending quotation's download URL; other failed
        // downloads stay silent.
        if (TextUtils.equals(menu.pendingQuotation.downloadUrl, requestInfo.getUrl())) {
            ToastUtils.show(menu.context, "网络故障，请检查网络设置", false);
        }
    }
}
