/*
 * Receives a list of quotation collections and appends any non-null list to the list passed in by
 * the caller. It then, if the source has a handler, posts a ResultRunnable built from this
 * callback to that handler. The runnable can reach the collected quotations and the finish
 * listener through the public fields.
 */
package com.iflytek.inputmethod.input.view.display.quotations.data;

import app.LocalQuotationsSourceImpl;
import app.ResultRunnable;

import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationCollection;
import com.iflytek.inputmethod.depend.input.quotation.interfaces.CollectionListResultCallback;
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener;

import java.util.List;

public class LocalQuotationsResultCallback extends CollectionListResultCallback.Stub {
    final LocalQuotationsSourceImpl source;
    public final List quotations;
    public final OnSimpleFinishListener listener;

    public LocalQuotationsResultCallback(LocalQuotationsSourceImpl source, List quotations, OnSimpleFinishListener listener) {
        super();
        this.source = source;
        this.quotations = quotations;
        this.listener = listener;
    }

    @Override
    public void resultBack(List<QuotationCollection> list) {
        if (list != null) {
            this.quotations.addAll(list);
        }
        // Without a handler the list is still appended, but nothing is posted.
        if (LocalQuotationsSourceImpl.getHandler(this.source) != null) {
            LocalQuotationsSourceImpl.getHandler(this.source).post(new ResultRunnable(this));
        }
    }

}
