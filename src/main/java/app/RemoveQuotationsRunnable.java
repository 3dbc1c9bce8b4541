/*
 * Background task that removes every stored summary whose id equals the cid of a collection in the
 * given list, then saves the rest, which also replaces the summary cache.
 */
package app;

import android.text.TextUtils;

import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationCollection;

import java.util.ArrayList;
import java.util.List;

final class RemoveQuotationsRunnable implements Runnable {
    final List list;

    RemoveQuotationsRunnable(List list) {
        this.list = list;
    }

    @Override
    public void run() {
        List<QuotationSummary> updated = QuotationUtils.getSummary();
        List<QuotationSummary> removed = new ArrayList<>();
        for (int i = 0; i < updated.size(); i++) {
            QuotationSummary summary = updated.get(i);
            // Matches are gathered first and removed after the loop, because removing inside the
            // indexed loop would skip entries. A summary that matches two collections is added
            // twice, which removeAll handles.
            for (QuotationCollection quotation : (List<QuotationCollection>) list) {
                if (TextUtils.equals(summary.id, quotation.getCId())) {
                    removed.add(summary);
                }
            }
        }
        updated.removeAll(removed);
        QuotationUtils.saveSummary(updated);
    }
}
