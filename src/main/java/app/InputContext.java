/*
 * Gives access to input data, view parameters, and key and hover listeners, and takes a window
 * type plus prepare and release calls.
 */
package app;

import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;
import com.iflytek.inputmethod.input.process.OnKeyHoverActionListener;

public interface InputContext {
    void setWindowType(int windowType);

    void onPrepare();

    void onRelease();

    InputData getInputData();

    InputViewParams getInputViewParams();

    OnKeyActionListener getKeyActionListener();

    OnKeyHoverActionListener getKeyHoverActionListener();
}
