package com.iflytek.inputmethod.input.view.display.quotations.data;

import app.LocalQuotationsSourceImpl;
import app.ResultRunnable;

import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationCollection;
import com.iflytek.inputmethod.depend.input.quotation.interfaces.CollectionListResultCallback;
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener;

import java.util.List;

public class LocalQuotationsSourceImpl$1 extends CollectionListResultCallback.Stub {
    final LocalQuotationsSourceImpl this$0;
    public final List val$quotations;
    public final OnSimpleFinishListener val$listener;

    public LocalQuotationsSourceImpl$1(LocalQuotationsSourceImpl outer, List list, OnSimpleFinishListener onSimpleFinishListener) {
        super();
        this.this$0 = outer;
        this.val$quotations = list;
        this.val$listener = onSimpleFinishListener;
    }

    @Override
    public void resultBack(List<QuotationCollection> list) {
        if (list != null) {
            // A null result adds nothing, but the post below still runs.
            this.val$quotations.addAll(list);
        }
        // This is a binder-stub callback. The result is handed to the outer class's handler, and
        // if there is no handler, nothing is posted.
        if (LocalQuotationsSourceImpl.getHandler(this.this$0) != null) {
            LocalQuotationsSourceImpl.getHandler(this.this$0).post(new ResultRunnable(this));
        }
    }

}
