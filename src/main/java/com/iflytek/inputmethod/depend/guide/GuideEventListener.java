package com.iflytek.inputmethod.depend.guide;

/**
 * Receives the guide events whose types it names.
 */
public interface GuideEventListener {

    int[] getSupportGuideEvents();

    void onEvent(GuideEvent event);
}
