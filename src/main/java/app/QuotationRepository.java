/*
 * Source of quotation collections: loads them, syncs a downloaded file for an item id against the
 * collections now shown, and can cancel its work.
 */
package app;

import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationCollection;
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener;

import java.util.List;

/**
 * 语录数据仓库
 */
public interface QuotationRepository {

    void loadQuotations(OnSimpleFinishListener<List<QuotationCollection>> listener);

    void syncQuotations(String itemId, String filePath,
                        List<QuotationCollection> currentQuotations,
                        QuotationLoadCallback<List<QuotationCollection>> callback);

    void cancel();
}
