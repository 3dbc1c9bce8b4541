/*
 * Serves quotation info through a Binder stub. The flag query always reports false, and the total
 * count is obtained by asking the wrapped manager for its collection list through a callback.
 */
package com.iflytek.inputmethod.service.data.impl;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.quotation.IRemoteQuotation;
import com.iflytek.inputmethod.depend.input.quotation.IRemoteQuotationManager;
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationCollection;
import com.iflytek.inputmethod.depend.input.quotation.interfaces.CollectionListResultCallback;

import java.util.List;

public class RemoteQuotation extends IRemoteQuotation.Stub {
    private IRemoteQuotationManager mImpl;
    /**
     * Written by the callback in getTotalCount and read back after the request returns.
     */
    int mCount = 0;

    public RemoteQuotation(IRemoteQuotationManager impl) {
        mImpl = impl;
    }

    @Override
    public boolean isShowQuotation() {
        return false;
    }

    @Override
    public int getTotalCount() throws RemoteException {
        // Resets the count to 0, then lets the callback overwrite it with the list size. The
        // method returns whatever mCount holds once getCollectionList returns, so it reflects the
        // list only if the callback has already run by then; otherwise it returns 0.
        mCount = 0;
        mImpl.getCollectionList(new CollectionListResultCallback.Stub()
        {
            @Override
            public void resultBack(List<QuotationCollection> list) {
                mCount = list.size();
            }
        });
        return mCount;
    }

}
