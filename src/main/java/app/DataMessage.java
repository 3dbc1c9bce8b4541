package app;

import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

/**
 * A piece of skin data loaded off the main thread, handed back to the main thread with the keyboard
 * type and flags it was asked for and the listener that receives it.
 */
class DataMessage<T> {
    int keyboardType;
    int index;
    boolean separate;
    T data;
    OnTypeFinishListener<? super T> listener;
}
