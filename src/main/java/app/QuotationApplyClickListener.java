/*
 * Dialog button handler that closes the dialog, then starts downloading the summary's file through
 * the popup helper's summary loader, which reports to the helper's shared download listener.
 */
package app;

import android.content.DialogInterface;

class QuotationApplyClickListener implements DialogInterface.OnClickListener {
    final QuotationSummary item;
    final QuotationPopupHelper menu;

    QuotationApplyClickListener(QuotationPopupHelper popupHelper, QuotationSummary summary) {
        menu = popupHelper;
        item = summary;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Downloads from the summary's download URL; the outcome arrives through menu.downloadListener.
        menu.quotationManager.getSummaryLoader().downloadFile(item.downloadUrl, menu.downloadListener);
    }
}
