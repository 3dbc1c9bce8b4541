/*
 * Applies the result of syncing a downloaded quotation file. On success it clears the pending
 * quotation, replaces each shown collection whose cid matches an updated one, and pushes the list
 * back to the select view. It also drops the matching summaries in the background and shows one
 * toast if the visible collection was updated. On failure it posts a network toast to the main
 * thread, which shows only if the failed id is still the pending one.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationCollection;

import java.util.List;

class QuotationUpdateCallback implements QuotationLoadCallback<List<QuotationCollection>> {
    final QuotationPopupHelper menu;

    QuotationUpdateCallback(QuotationPopupHelper popupHelper) {
        menu = popupHelper;
    }

    @Override
    public void onLoaded(List<QuotationCollection> updatedCollectionList) {
        QuotationUtils.markCheckUpdateTime();
        menu.pendingQuotation = null;
        if (menu.selectView == null) {
            return;
        }
        List<QuotationCollection> collections = menu.selectView.getQuotations();
        int size = collections.size();
        // For example, shown cids A, B, C with an update for B give A, B', C; the order and size
        // of the shown list stay the same.
        for (int i = 0; i < size; i++) {
            QuotationCollection collection = collections.get(i);
            for (QuotationCollection update : updatedCollectionList) {
                if (TextUtils.equals(collection.getCId(), update.getCId())) {
                    collections.set(i, update);
                }
            }
        }
        if (menu.selectView != null) {
            menu.selectView.setQuotations(collections);
        }
        QuotationUtils.refreshQuotationsAsync(updatedCollectionList);
        for (QuotationCollection update : updatedCollectionList) {
            if (menu.selectView == null) {
                return;
            }
            QuotationCollection collection =
                    menu.selectView.getCurrentQuotationCollection();
            if (TextUtils.equals(update.getCId(), collection.getCId())) {
                ToastUtils.show(menu.context, "已更新语录内容", false);
                return;
            }
        }
    }

    @Override
    public void onLoadFailed(String itemId) {
        if (menu.pendingQuotation == null) {
            return;
        }
        new Handler(Looper.getMainLooper())
                .post(new NetworkErrorToastRunnable(this, itemId));
    }
}
