package com.iflytek.inputmethod.depend.guide;

import android.inputmethodservice.InputMethodService;
import android.os.Bundle;

/**
 * Shows the guides of the input view by type, one at a time, and hands guide events to the
 * listeners registered for them.
 */
public interface IGuideManager {

    void init(InputMethodService service);

    boolean show(int guideType);

    boolean show(int guideType, Bundle bundle);

    void dismiss(int guideType);

    void sendGuideEvent(GuideEvent event);

    void registerGuideEventListener(GuideEventListener listener);

    void unRegisterGuideEventListener(GuideEventListener listener);

    void recycle();
}
