package com.iflytek.inputmethod.input.hcr;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.inputmethod.input.mode.InputMode;
import com.iflytek.inputmethod.input.view.display.interfaces.OnAllTouchEventListener;

import java.util.List;

/**
 * The handwriting layer over the keyboard: where strokes may be written, when it shows, and the
 * touches it takes from the keys.
 */
public interface HcrService {

    /** The input mode changed to or from handwriting. */
    void hcrNotifyInputModeChanged(boolean hcrMode);

    /** The input mode changed; the grid's offset and scaled bounds give the writing area. */
    void notifyInputModeChanged(InputMode inputMode, int anchorOffset, Rect scaledBounds, boolean force);

    void notifyInputViewChanged(View inputView);

    void show();

    void dismiss();

    /** Whether the keyboard now shown lets strokes be written over it. */
    void setKeyboardSupportHcr(boolean support);

    void addOnAllTouchEventListener(OnAllTouchEventListener listener);

    void removeOnAllTouchEventListener(OnAllTouchEventListener listener);

    /** Areas where a stroke may not start; null clears them. */
    void setHcrCanNotStartStrokeArea(List<Rect> areas);

    /** Drops the touch in progress, so no stroke or key takes it further. */
    void cancelAndClearTouchTargets(MotionEvent event);
}
