/*
 * Interface that gives access to the input method service and its input connection context.
 */
package app;

import android.inputmethodservice.InputMethodService;

import com.iflytek.inputmethod.depend.inputconnection.InputConnectionContext;

public interface InputContextProvider {
    InputMethodService getInputMethodService();

    InputConnectionContext getInputConnectionContext();
}
