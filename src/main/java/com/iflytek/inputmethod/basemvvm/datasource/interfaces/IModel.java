package com.iflytek.inputmethod.basemvvm.datasource.interfaces;

/**
 * The data source behind a view model; released when the view model is cleared.
 */
public interface IModel {

    void release();
}
