/*
 * Passes input view changes on to PopupManager. The input view goes through setInputView, while
 * the system input view is written straight into its systemInputView field.
 */
package app;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.iflytek.inputmethod.depend.input.view.InputViewObserver;

class ViewChangeObserver extends InputViewObserver {
    final PopupManager host;

    ViewChangeObserver(PopupManager host) {
        this.host = host;
    }

    @Override
    public void onInputViewChanged(@Nullable View view) {
        super.onInputViewChanged(view);
        // The cast needs a ViewGroup or null; any other View type throws ClassCastException.
        host.setInputView((ViewGroup) view);
    }

    @Override
    public void onSystemInputViewChanged(@Nullable View view) {
        super.onSystemInputViewChanged(view);
        host.systemInputView = view;
    }
}
