package app;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;

/**
 * A loaded list (or one item of it) handed to a handler thread, with whether it was a refresh,
 * the error when loading failed, and the listener that receives it.
 */
public class ListMessage<T> {

    public Object data;
    public T items;
    public Object item;
    public boolean refresh;
    public Object error;
    public OnFinishListener listener;
    /** What the receiver needs beside the item, such as the operation listener of a custom candidate. */
    public Object extra;
}
