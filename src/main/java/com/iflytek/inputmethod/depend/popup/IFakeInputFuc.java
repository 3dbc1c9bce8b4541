package com.iflytek.inputmethod.depend.popup;

import android.widget.EditText;

/**
 * A field shown over the keyboard that stands in for the editor (a search bar): the host reaches
 * the real edit text through it and asks whether it takes the input now.
 */
public interface IFakeInputFuc {

    void disableFakeInput();

    boolean isFakeEditTextVisible();

    boolean isFakeEditTextEnable();

    EditText getFakeEditText();
}
