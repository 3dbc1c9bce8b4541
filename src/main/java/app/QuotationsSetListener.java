/*
 * Applies a finished quotation load to the popup helper. If the select view still exists, it ends
 * the view's loading state, shows the loaded collections and passes them to collectUpdatableIds;
 * once the view is gone, the result is dropped.
 */
package app;

import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationCollection;
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener;

import java.util.List;

class QuotationsSetListener implements OnSimpleFinishListener {
    final QuotationPopupHelper menu;

    QuotationsSetListener(QuotationPopupHelper popupHelper) {
        menu = popupHelper;
    }

    @Override
    public void onFinish(Object data) {
        // The raw listener delivers an Object; the cast checks only that it is a List, and the
        // element types are unchecked.
        onQuotationsLoaded((List<QuotationCollection>) data);
    }

    public void onQuotationsLoaded(List<QuotationCollection> quotations) {
        if (menu.selectView == null) {
            return;
        }
        menu.selectView.setLoading(false);
        menu.selectView.setQuotations(quotations);
        menu.collectUpdatableIds(quotations);
    }
}
