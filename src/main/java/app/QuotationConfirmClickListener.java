package app;

import android.content.DialogInterface;

class QuotationConfirmClickListener implements DialogInterface.OnClickListener {
    final QuotationSummary item;

    final QuotationPopupHelper menu;

    QuotationConfirmClickListener(QuotationPopupHelper popupHelper, QuotationSummary summary) {
        menu = popupHelper;
        item = summary;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Marks it downloading and persists it; updateSummaryItem matches the stored entry by id.
        item.downloading = true;
        QuotationUtils.updateSummaryItem(item);
    }
}
