/*
 * Callback for reacting to a click on a collection at a given index.
 */
package app;

import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationCollection;

/**
 * 当点击完成后外部要做的响应
 */
public interface QuotationClickListener {
    void notifyCollectionClicked(QuotationCollection collection, int index);
}
