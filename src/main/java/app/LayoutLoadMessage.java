package app;

import com.iflytek.inputmethod.service.data.entity.ResData;
import com.iflytek.inputmethod.service.data.interfaces.OnLayoutLoadFinishListener;

/**
 * A loaded panel layout handed back to the main thread: the result code, the request it answers,
 * the layout, the resolution data it was matched with and the listener that receives it.
 */
class LayoutLoadMessage<T> {
    int code;
    LayoutDescriptor request;
    T data;
    ResData resData;
    OnLayoutLoadFinishListener<? super T> listener;
}
