package com.iflytek.inputmethod.api.search.interfaces;

import android.os.Bundle;
import android.view.View;

/**
 * The keyboard's side of the search bundle: it shows and takes away the bundle's views (popups,
 * dialogs, guides, covers, candidates...) over the keyboard, by type and priority.
 */
public interface IKbViewShow {

    void showView(int type, View view, int width, int height, int minWidth, int minHeight, int priority,
                  int controlBundle, int flags, int priority2, Bundle controlBundle2, OnShowCallback callback);

    void dismissView(int type, View view, Bundle bundle);

    boolean canShow(int type, int flags, int priority, Bundle controlBundle);

    /** An event of the search bundle for the keyboard (a module chosen, the enter action changed...). */
    void dispatchBxEvent(int eventAction, Bundle eventExtraData);
}
