/*
 * Receives callbacks for views being shown or hidden, keyboard view display, named events with a
 * Bundle, and resume, pause, stop and release stages.
 */
package app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.inputmethod.api.search.interfaces.IKbViewShow;

public interface AssistantEventListener {
    void onViewShown(View view);

    void onKbViewShow(IKbViewShow view);

    void onEvent(String event, Bundle args);

    void onRelease();

    void onViewHidden(View view);

    void onResume();

    void onPause();

    void onStop();
}
