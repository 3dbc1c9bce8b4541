package com.iflytek.inputmethod.basemvvm.datasource.interfaces;

/**
 * Receives the result of a data load: the data, or the exception that ended it.
 */
public interface LoadCallback<Data> {

    void onSuccess(Data data);

    void onError(Exception exception);
}
