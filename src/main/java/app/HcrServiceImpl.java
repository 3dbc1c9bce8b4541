package app;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.inputmethod.input.hcr.HcrService;
import com.iflytek.inputmethod.input.mode.InputMode;
import com.iflytek.inputmethod.input.process.OnTrackActionListener;
import com.iflytek.inputmethod.input.view.display.interfaces.OnAllTouchEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The handwriting layer's state over the keyboard: it shows only while the input mode is
 * handwriting and the keyboard shown allows strokes over it, keeps the writing area and the areas
 * where no stroke may start, and hands a dropped touch to the handwriting action callback. The
 * strokes themselves are recognised by the handwriting engine (a stand-in in this build).
 */
public class HcrServiceImpl implements HcrService {

    private final Context context;
    private final PopupManagerImpl popupManager;
    private final InputDataImpl inputData;
    private final OnTrackActionListener trackListener;
    private final InputViewState inputViewState;
    private final HcrActionCallbackImpl hcrCallback;
    private final DisplayCallbackImpl displayCallback;
    private final NightModeManager nightModeManager;

    private final List<OnAllTouchEventListener> touchListeners = new CopyOnWriteArrayList<OnAllTouchEventListener>();
    private final List<Rect> forbiddenAreas = new ArrayList<Rect>();
    private final Rect writingArea = new Rect();

    private boolean hcrMode;
    private boolean keyboardSupportHcr;
    private boolean showing;
    private View inputView;

    public HcrServiceImpl(Context context, PopupManagerImpl popupManager, InputDataImpl inputData,
                          OnTrackActionListener trackListener, InputViewState inputViewState,
                          HcrActionCallbackImpl hcrCallback, DisplayCallbackImpl displayCallback,
                          NightModeManager nightModeManager) {
        this.context = context;
        this.popupManager = popupManager;
        this.inputData = inputData;
        this.trackListener = trackListener;
        this.inputViewState = inputViewState;
        this.hcrCallback = hcrCallback;
        this.displayCallback = displayCallback;
        this.nightModeManager = nightModeManager;
    }

    @Override
    public void hcrNotifyInputModeChanged(boolean hcrMode) {
        this.hcrMode = hcrMode;
        if (!hcrMode) {
            dismiss();
        }
    }

    @Override
    public void notifyInputModeChanged(InputMode inputMode, int anchorOffset, Rect scaledBounds, boolean force) {
        if (scaledBounds != null) {
            writingArea.set(scaledBounds);
            writingArea.offset(0, anchorOffset);
        } else if (force) {
            writingArea.setEmpty();
        }
        if (inputMode != null) {
            hcrNotifyInputModeChanged(inputMode.isFullHcr() || inputMode.isHalfHcr());
        }
    }

    @Override
    public void notifyInputViewChanged(View inputView) {
        this.inputView = inputView;
    }

    @Override
    public void show() {
        showing = hcrMode && keyboardSupportHcr && inputView != null;
    }

    @Override
    public void dismiss() {
        showing = false;
    }

    @Override
    public void setKeyboardSupportHcr(boolean support) {
        keyboardSupportHcr = support;
        if (!support) {
            dismiss();
        }
    }

    @Override
    public void addOnAllTouchEventListener(OnAllTouchEventListener listener) {
        if (listener != null && !touchListeners.contains(listener)) {
            touchListeners.add(listener);
        }
    }

    @Override
    public void removeOnAllTouchEventListener(OnAllTouchEventListener listener) {
        touchListeners.remove(listener);
    }

    @Override
    public synchronized void setHcrCanNotStartStrokeArea(List<Rect> areas) {
        forbiddenAreas.clear();
        if (areas != null) {
            forbiddenAreas.addAll(areas);
        }
    }

    @Override
    public void cancelAndClearTouchTargets(MotionEvent event) {
        hcrCallback.cancelAndClearTouchTargets(event);
    }
}
