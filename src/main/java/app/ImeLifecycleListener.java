/*
 * When an input view starts without restarting and a view listener is set, it asks the presenter
 * to post its hide message, delayed if deferMessage is set.
 */
package app;

import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.main.services.AbsImeLifecycle;

class ImeLifecycleListener extends AbsImeLifecycle {
    final NewLineAssistantPresenter presenter;

    ImeLifecycleListener(NewLineAssistantPresenter owner) {
        this.presenter = owner;
    }

    @Override
    public void onStartInputView(EditorInfo editorInfo, boolean restarting) {
        super.onStartInputView(editorInfo, restarting);
        if (!restarting && presenter.viewListener != null)
            presenter.postHideMessage();
    }
}
