package com.iflytek.inputmethod.basemvvm.base.viewmodel;

/**
 * A one-off action a view model asks its view to perform (show a dialog, a toast, a loading
 * view), as one of the {@link ActionStateType} codes with the data it needs.
 */
public class ActionState {

    @ActionStateType
    public final int type;
    public final Object data;

    public ActionState(@ActionStateType int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
