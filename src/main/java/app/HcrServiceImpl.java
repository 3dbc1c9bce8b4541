package app;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.input.hcr.view.ComplexView;
import com.iflytek.inputmethod.input.hcr.HcrService;
import com.iflytek.inputmethod.input.mode.InputMode;
import com.iflytek.inputmethod.input.process.OnTrackActionListener;
import com.iflytek.inputmethod.input.view.display.interfaces.OnAllTouchEventListener;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The handwriting layer over the keyboard: while the input mode is handwriting and the keyboard
 * shown allows strokes over it, a ComplexView laid over the input view takes its touches. A touch
 * that starts in the writing area, outside the areas where no stroke may start, and moves is a
 * stroke: its points go to the decoder, which recognises the written strokes a moment after the
 * last one ends; any other touch (a tap on a key) goes on to the keys through the handwriting
 * action callback. Every touch is told to the OnAllTouchEventListeners. The layer draws the strokes'
 * ink through an HcrDrawing, cleared when the written strokes are recognised.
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

    /** How long after a stroke ends the written strokes are recognised, unless another starts. */
    private static final long STROKE_END_DELAY_MS = 500;

    private final List<OnAllTouchEventListener> touchListeners = new CopyOnWriteArrayList<OnAllTouchEventListener>();
    private final List<Rect> forbiddenAreas = new ArrayList<Rect>();
    private final Rect writingArea = new Rect();

    private boolean hcrMode;
    private boolean keyboardSupportHcr;
    private boolean showing;
    private View inputView;
    private ComplexView writingLayer;
    private HcrDrawing hcrDrawing;
    /** The held down of a touch that is not yet known to be a stroke or a tap. */
    private MotionEvent pendingDown;
    private boolean stroking;
    /** Whether written strokes wait to be recognised. */
    private boolean decodeWaiting;
    private final Runnable decodeStrokes = () -> {
        decodeWaiting = false;
        decoder().decodeHandWriting();
        hcrDrawing.clearStroke();
    };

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
        if (hcrMode) {
            show();
        } else {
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
        showing = hcrMode && keyboardSupportHcr && inputView instanceof ViewGroup;
        if (showing && writingLayer == null) {
            writingLayer = new ComplexView(context);
            writingLayer.setOnTouchListener((v, e) -> onWritingTouch(e));
            hcrDrawing = new HcrDrawing(context, displayCallback, writingLayer::invalidate);
            writingLayer.setHcrDrawing(hcrDrawing);
        }
        if (showing && writingLayer.getParent() != inputView) {
            dismiss();
            showing = true;
            ((ViewGroup) inputView).addView(writingLayer);
        }
    }

    @Override
    public void dismiss() {
        showing = false;
        if (hcrDrawing != null) {
            hcrDrawing.close();
        }
        if (writingLayer != null && writingLayer.getParent() != null) {
            ((ViewGroup) writingLayer.getParent()).removeView(writingLayer);
        }
    }

    /** The decoder the smartengine bundle publishes. */
    private DecoderManager decoder() {
        return (DecoderManager) FIGI.getBundleContext().getServiceSync(SmartDecode.class.getName());
    }

    private synchronized boolean canStartStroke(float x, float y) {
        // The areas are the keyboard's: taken where it stands in the input view (below a writer
        // shown above it), and none while it is hidden.
        View keys = inputViewState.getInputGridRootView();
        if (keys != null && inputView != null) {
            int[] at = new int[2];
            int[] base = new int[2];
            keys.getLocationInWindow(at);
            inputView.getLocationInWindow(base);
            x -= at[0] - base[0];
            y -= at[1] - base[1];
        }
        boolean inside = (keys == null || keys.isShown()) && writingArea.contains((int) x, (int) y);
        for (Rect area : forbiddenAreas) {
            inside &= !area.contains((int) x, (int) y);
        }
        return inside;
    }

    private void strokePoint(MotionEvent e) {
        hcrDrawing.onTouchEvent(e);
        decoder().inputPoint((int) e.getX(), (int) e.getY(), e.getActionMasked(), e.getPointerId(0));
    }

    private boolean onWritingTouch(MotionEvent e) {
        for (OnAllTouchEventListener listener : touchListeners) {
            listener.onAllTouchEvent();
        }
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stroking = false;
            pendingDown = canStartStroke(e.getX(), e.getY()) ? MotionEvent.obtain(e) : null;
            if (pendingDown != null) {
                writingLayer.removeCallbacks(decodeStrokes);
                return true;
            }
        } else if (pendingDown != null && action == MotionEvent.ACTION_MOVE
                && Math.hypot(e.getX() - pendingDown.getX(), e.getY() - pendingDown.getY())
                > ViewConfiguration.get(context).getScaledTouchSlop()) {
            hcrCallback.startHcrEvent();
            strokePoint(pendingDown);
            pendingDown.recycle();
            pendingDown = null;
            stroking = true;
        } else if (pendingDown != null && action != MotionEvent.ACTION_MOVE) {
            // a tap: the keys take it
            hcrCallback.dispatchTouchEvent(pendingDown);
            pendingDown.recycle();
            pendingDown = null;
            if (decodeWaiting) {
                writingLayer.postDelayed(decodeStrokes, STROKE_END_DELAY_MS);
            }
        }
        if (stroking) {
            strokePoint(e);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                stroking = false;
                decodeWaiting = true;
                writingLayer.postDelayed(decodeStrokes, STROKE_END_DELAY_MS);
            }
        } else if (pendingDown == null) {
            hcrCallback.dispatchTouchEvent(e);
        }
        return true;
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
