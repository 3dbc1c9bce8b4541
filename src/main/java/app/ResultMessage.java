package app;

import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener;

/**
 * A result handed to a handler thread with the listener that receives it.
 */
public class ResultMessage<T> {

    public T value;
    public OnSimpleFinishListener<T> listener;
}
