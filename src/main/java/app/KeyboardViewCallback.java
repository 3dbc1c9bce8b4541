package app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Controller of the view at the right end of the smart line (the assistant view): told when the
 * line starts and stops, when views are shown or removed beside it, and of named events.
 */
public interface KeyboardViewCallback {

    void onStart();

    void onStop();

    void onEvent(String event, @Nullable Bundle extras);

    void onViewRemoved(@Nullable View view);

    void showAnim(@Nullable View view);

    void setBxKbViewShowManager(@Nullable BxKbViewShowManager showManager);

    void onThemeChange();

    void onThemeChangeFinish();
}
