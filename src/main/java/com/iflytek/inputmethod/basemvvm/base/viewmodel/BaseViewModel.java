/*
 * Holds a model and two LiveData streams, one for the lasting view state and one for action
 * states, each with a set variant for the main thread and a post variant for any thread. When
 * cleared, the parent's service and message cleanup runs before the release hook.
 */
package com.iflytek.inputmethod.basemvvm.base.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.iflytek.inputmethod.basemvvm.datasource.interfaces.IModel;

public abstract class BaseViewModel<T extends IModel, VS extends ViewState> extends BindServiceViewModel {

    private MutableLiveData<VS> mViewState;

    private MutableLiveData<ActionState> mActionState;

    private T mModel;

    public BaseViewModel(T model) {
        mViewState = new MutableLiveData<VS>();
        mActionState = new MutableLiveData<ActionState>();
        mModel = model;

        // The parent constructor has already run by this point, but the subclass's own fields are
        // not yet set, so getInitViewState cannot rely on them. setValue also requires the object
        // to be built on the main thread.
        setViewStateInMainThread(getInitViewState());
    }

    @NonNull
    public LiveData<VS> getViewState() {
        return mViewState;
    }

    public LiveData<ActionState> getActionState() {
        return mActionState;
    }

    @MainThread
    public void setActionState(ActionState actionState) {
        mActionState.setValue(actionState);
    }

    public void postActionState(ActionState actionState) {
        // postValue may be called from any thread. If several values are posted before the main
        // thread runs, observers see only the last one.
        mActionState.postValue(actionState);
    }

    @MainThread
    public void setViewStateInMainThread(VS viewState) {
        mViewState.setValue(viewState);
    }

    public void postViewState(VS viewState) {
        // Same as postActionState: if several posts arrive before the main thread handles them,
        // only the newest view state is delivered.
        mViewState.postValue(viewState);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // release runs only after super.onCleared has unregistered messages and unbound services.
        release();
    }

    public T getModel() {
        return mModel;
    }

    public abstract VS getInitViewState();

    public void release() {

    }
}
