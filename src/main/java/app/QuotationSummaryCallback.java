/*
 * Receives loaded quotation summaries, stores them through QuotationUtils, and records the check
 * time, so isUpdateDue waits again. It then re-selects the select view's current collection so the
 * menu reacts to the new summaries. A failure is only logged, and only when debug logging is on.
 */
package app;

import com.iflytek.common.util.log.Logging;

import java.util.List;

class QuotationSummaryCallback implements QuotationLoadCallback<List<QuotationSummary>> {
    final QuotationPopupHelper menu;

    QuotationSummaryCallback(QuotationPopupHelper popupHelper) {
        menu = popupHelper;
    }

    @Override
    public void onLoaded(List<QuotationSummary> summaryList) {
        if (Logging.isDebugLogging()) {
            Logging.d("QuotationsMenu", "语录概要" + summaryList);
        }
        QuotationUtils.saveSummary(summaryList);
        QuotationUtils.markCheckUpdateTime();
        if (menu.selectView != null) {
            menu.onQuotationSelected(menu.selectView.getCurrentQuotationCollection());
        }
    }

    @Override
    public void onLoadFailed(String errorMessage) {
        if (Logging.isDebugLogging()) {
            Logging.d("QuotationsMenu", "语录概要加载失败");
        }
    }
}
