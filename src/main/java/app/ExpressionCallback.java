package app;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;

/**
 * 表情页面的输入环境信息
 * (The Java copy of ExpressionCallback.kt: Kotlin callers read these both as getX() and as x.)
 */
public interface ExpressionCallback {

    /**
     * Every getter is nullable; callers must handle a missing service or parameter set.
     */
    InputViewParams getInputViewParams();

    InputData getInputData();

    OnKeyActionListener getKeyActionListener();

    ImeCoreService getImeCoreService();

    IImeShow getImeShow();

    AssistProcessService getAssistProcessService();
}
