package app;

import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener;

/**
 * A result handed to a handler thread with the listener (or other target) that receives it.
 */
public class ResultMessage<T> {

    public T value;
    public OnSimpleFinishListener<T> listener;
    /** Who the result is told to when it is not the listener, such as a change listener. */
    public Object target;
}
