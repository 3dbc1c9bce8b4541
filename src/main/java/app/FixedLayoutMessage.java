package app;

import com.iflytek.inputmethod.service.data.entity.ResData;
import com.iflytek.inputmethod.service.data.interfaces.OnFixedLayoutLoadFinishListener;

/**
 * A layout loaded from a fixed layout file, handed back to the main thread with the file, the
 * orientation, the resolution data and the listener that receives it.
 */
class FixedLayoutMessage {
    String path;
    boolean land;
    LayoutAreaFactory layout;
    ResData resData;
    OnFixedLayoutLoadFinishListener<? super LayoutAreaFactory> listener;
}
