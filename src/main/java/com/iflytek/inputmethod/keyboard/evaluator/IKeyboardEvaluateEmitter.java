package com.iflytek.inputmethod.keyboard.evaluator;

import android.os.Bundle;

/**
 * Asks the keyboard evaluator to choose the keyboard again. The action or the bundle tells the
 * evaluator why.
 */
public interface IKeyboardEvaluateEmitter {

    void emit();

    void emit(int action);

    void emit(Bundle params);
}
