/*
 * Every window shown over the input view goes into inputViewWindows, with two maps keyed by the
 * same window that remember the offset and left-edge flag of its last show. This lets
 * updateLocation place each showing window again the same way, and lets dismiss close and forget
 * all three together. Placement and hit-testing both start from the attached input view's screen
 * position, so attachInputView must come before any show. windowAt turns a touch into screen
 * coordinates to find the window under it, and dispatchTouchEvent hands that window's content a
 * shifted copy. The search candidate window is one more tracked window, built once and refilled on
 * each show.
 */
package app;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.input.smartdecode.interfaces.ISearchSmartSugWord;
import com.iflytek.inputmethod.depend.input.view.IBezelLessManager;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;
import com.iflytek.inputmethod.input.process.OnKeyHoverActionListener;
import com.iflytek.inputmethod.input.view.control.interfaces.IComposingPinyinCloudManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The windows that stand over the input view: popup windows placed above it (the pinyin cloud and
 * the like), the search candidate window and its "up view". It places them against the attached
 * input view, takes the touches that fall inside them, closes them when the input view hides or a
 * dismiss is asked, and tells the pinyin cloud listeners when the input data changes.
 */
public class ComposingPinyinCloudImpl implements IComposingPinyinCloudManager {

    private final Context context;
    private final InputDataImpl inputData;
    private final InputViewState inputViewParams;
    private final KeyActionServiceImpl keyActionListener;
    private final InputModeManager inputModeManager;
    private final OnKeyHoverActionListener keyHoverActionListener;
    private final IBezelLessManager bezelLessManager;

    /**
     * Copy-on-write lists: loops over listeners and windows walk a snapshot, so a change made from
     * inside a callback does not disturb the loop in progress.
     */
    private final List<InputStateListener> cloudListeners = new CopyOnWriteArrayList<InputStateListener>();
    private final List<PopupWindow> inputViewWindows = new CopyOnWriteArrayList<PopupWindow>();
    /**
     * Both maps hold, per tracked window, the arguments of its last showInputViewPopupWindow call;
     * they are filled and emptied together with inputViewWindows.
     */
    private final Map<PopupWindow, Rect> windowOffsets = new HashMap<PopupWindow, Rect>();
    private final Map<PopupWindow, Boolean> windowAutoAdjust = new HashMap<PopupWindow, Boolean>();

    private ViewGroup inputView;
    private BxKbViewShowManager bxKbViewShowManager;
    private int windowType;
    /**
     * True only after a show that had at least one word and found an attached input view; every
     * dismiss path resets it.
     */
    private boolean searchCandidateShowing;
    private View searchCandidateUpView;
    private PopupWindow searchCandidateWindow;

    public ComposingPinyinCloudImpl(Context context, InputDataImpl inputData, InputViewState inputViewParams,
                                    KeyActionServiceImpl keyActionListener, InputModeManager inputModeManager,
                                    OnKeyHoverActionListener keyHoverActionListener, IBezelLessManager bezelLessManager) {
        this.context = context;
        this.inputData = inputData;
        this.inputViewParams = inputViewParams;
        this.keyActionListener = keyActionListener;
        this.inputModeManager = inputModeManager;
        this.keyHoverActionListener = keyHoverActionListener;
        this.bezelLessManager = bezelLessManager;
    }

    // ---- InputContext ----

    @Override
    public void setWindowType(int windowType) {
        this.windowType = windowType;
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onRelease() {
        // Release and hide both end in the same dismiss, so no window outlives the input view it
        // is placed against.
        dismiss();
    }

    @Override
    public InputData getInputData() {
        return inputData;
    }

    @Override
    public InputViewParams getInputViewParams() {
        return inputViewParams;
    }

    @Override
    public OnKeyActionListener getKeyActionListener() {
        return keyActionListener;
    }

    @Override
    public OnKeyHoverActionListener getKeyHoverActionListener() {
        return keyHoverActionListener;
    }

    // ---- CloudStatusCallback ----

    /** New input data starts the pinyin cloud over: its listeners are reset. */
    @Override
    public void onInputDataChanged(long type, Object data) {
        for (InputStateListener listener : cloudListeners) {
            listener.onReset();
        }
    }

    // ---- InputViewListener ----

    @Override
    public void attachInputView(ViewGroup inputView) {
        this.inputView = inputView;
    }

    /** The windows follow the input view: each showing one is placed again. */
    @Override
    public void updateLocation() {
        for (PopupWindow window : inputViewWindows) {
            if (window.isShowing()) {
                // Offset and flag come from the window's last show; -1 for width and height makes
                // update keep the window's current size.
                int[] location = locationAbove(window, windowOffsets.get(window));
                if (Boolean.TRUE.equals(windowAutoAdjust.get(window)) && location[0] < 0) {
                    location[0] = 0;
                }
                window.update(location[0], location[1], -1, -1);
            }
        }
    }

    @Override
    public void updateAlpha() {
        // Each window's content takes the input view's alpha so the windows fade with it; nothing
        // happens before an input view is attached.
        View view = inputView;
        if (view == null) {
            return;
        }
        for (PopupWindow window : inputViewWindows) {
            if (window.getContentView() != null) {
                window.getContentView().setAlpha(view.getAlpha());
            }
        }
    }

    // ---- InputEventListener ----

    /** Whether the point (in the input view's coordinates) falls in a window shown over it. */
    @Override
    public boolean isTouchInside(int area, float x, float y) {
        return windowAt(x, y) != null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event, int area) {
        PopupWindow window = windowAt(event.getX(), event.getY());
        if (window == null || window.getContentView() == null) {
            return false;
        }
        // The event is in input-view coordinates; shifting it by the input view's screen position
        // minus the content's moves it into the content's own. Example: input view at (0, 1000),
        // content at (20, 900), touch at (50, -50) gives a shift of (-20, 100) and a local point
        // of (30, 50).
        int[] windowLocation = new int[2];
        int[] viewLocation = new int[2];
        window.getContentView().getLocationOnScreen(windowLocation);
        inputView.getLocationOnScreen(viewLocation);
        // A copy is shifted so the caller's event keeps its coordinates; the copy is recycled even
        // if dispatch throws.
        MotionEvent local = MotionEvent.obtain(event);
        local.offsetLocation(viewLocation[0] - windowLocation[0], viewLocation[1] - windowLocation[1]);
        try {
            return window.getContentView().dispatchTouchEvent(local);
        } finally {
            local.recycle();
        }
    }

    // ---- ShowHideCallback / PopupStatusHandler ----

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
        dismiss();
    }

    @Override
    public void onPopupShow() {
    }

    @Override
    public boolean canDismiss() {
        return true;
    }

    // ---- IComposingPinyinCloudManager ----

    @Override
    public void addPinyinCloudListener(InputStateListener listener) {
        // Null and an already registered listener are ignored, so each listener is reset once per
        // change.
        if (listener != null && !cloudListeners.contains(listener)) {
            cloudListeners.add(listener);
        }
    }

    @Override
    public void dismiss() {
        // Windows are closed before the list and maps are cleared; the search candidate window,
        // tracked here too, then has its flag reset and its up view hidden.
        for (PopupWindow window : inputViewWindows) {
            window.dismiss();
        }
        inputViewWindows.clear();
        windowOffsets.clear();
        windowAutoAdjust.clear();
        dismissSearchCandidateWindow();
    }

    @Override
    public void setBxKbViewShowManager(BxKbViewShowManager manager) {
        bxKbViewShowManager = manager;
    }

    /**
     * Shows the window just above the input view, shifted by extraOffset (left, top); with
     * fillHorizontal 1 it takes the input view's width; with autoAdjust it is kept on the screen's
     * left edge. False when there is no input view to place it on.
     */
    @Override
    public boolean showInputViewPopupWindow(PopupWindow window, int fillHorizontal, boolean autoAdjust, Rect extraOffset) {
        View view = inputView;
        // A view without a window token is not attached, so there is nothing to place the window
        // against.
        if (window == null || view == null || view.getWindowToken() == null) {
            return false;
        }
        // Any other fillHorizontal value leaves the window's width as it is.
        if (fillHorizontal == 1) {
            window.setWidth(view.getWidth());
        }
        // Example: input view top at screen y 1200, window height 150, extraOffset left 10 and top
        // -5 give x = view x + 10 and y = 1045; an x of -8 becomes 0 when autoAdjust is set.
        int[] location = locationAbove(window, extraOffset);
        if (autoAdjust && location[0] < 0) {
            location[0] = 0;
        }
        // A window already showing is moved in place by update, keeping its size, instead of being
        // shown a second time.
        if (window.isShowing()) {
            window.update(location[0], location[1], -1, -1);
        } else {
            window.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]);
        }
        // The list holds each window once; a repeated show only replaces its remembered offset and
        // flag, so updateLocation repeats the latest placement.
        if (!inputViewWindows.contains(window)) {
            inputViewWindows.add(window);
        }
        windowOffsets.put(window, extraOffset);
        windowAutoAdjust.put(window, autoAdjust);
        return true;
    }

    @Override
    public void dismissInputViewPopupWindow(PopupWindow window) {
        if (window != null) {
            window.dismiss();
            inputViewWindows.remove(window);
            windowOffsets.remove(window);
            windowAutoAdjust.remove(window);
        }
    }

    @Override
    public boolean isPinyinCloudWindowShow() {
        // Any tracked window counts, so a showing search candidate window also makes this true.
        for (PopupWindow window : inputViewWindows) {
            if (window.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The search suggestions the input data holds, as a row of words over the input view; a tapped
     * word goes to the function keys as key -9995 with its position in the list.
     */
    @Override
    public void showSearchCandidateWindow(long cursorPos) {
        ArrayList<ISearchSmartSugWord> words = inputData.getSmartSearchSugDatas();
        // Each word gets width 0 and weight 1, so the words share the row's width equally; a null
        // list leaves the row empty.
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; words != null && i < words.size(); i++) {
            TextView word = new TextView(context);
            word.setText(words.get(i).getWord());
            word.setGravity(Gravity.CENTER);
            final int position = i;
            word.setOnClickListener(v -> keyActionListener.onKeyAction(KeyAction.obtain(3, -9995, position, null)));
            row.addView(word, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        // The window is built once and reused; each call gives it a fresh row and the current
        // candidate height. Clipping is off so it may reach past the screen bounds, and it is
        // marked as not needing the input method.
        if (searchCandidateWindow == null) {
            searchCandidateWindow = new FixedPopupWindow(context);
            searchCandidateWindow.setClippingEnabled(false);
            searchCandidateWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        }
        searchCandidateWindow.setContentView(row);
        searchCandidateWindow.setHeight(inputViewParams.getCandidateHeight());
        // With no words the show is not tried; either way a failed show leaves the window
        // dismissed, untracked and the flag false.
        searchCandidateShowing = row.getChildCount() > 0
                && showInputViewPopupWindow(searchCandidateWindow, 1, true, null);
        if (!searchCandidateShowing) {
            dismissInputViewPopupWindow(searchCandidateWindow);
        }
    }

    @Override
    public boolean showSearchCandidateWindowUpView(View v, int mTopEdge) {
        // An up view is taken only while the search candidate window is showing, and it is lifted
        // by mTopEdge: 40 gives a translation of -40 pixels.
        if (v == null || !searchCandidateShowing) {
            return false;
        }
        searchCandidateUpView = v;
        v.setTranslationY(-mTopEdge);
        v.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public void releaseSearchCandidateWindow() {
        dismissSearchCandidateWindow();
        searchCandidateUpView = null;
    }

    @Override
    public void closeSearchCandidateWindow() {
        dismissSearchCandidateWindow();
    }

    @Override
    public boolean isSearchCandidateShowing() {
        return searchCandidateShowing;
    }

    @Override
    public void dismissSearchCandidateWindow() {
        // The flag is cleared first, then the window, then the stored up view, so
        // isSearchCandidateShowing is false even when no window was ever built.
        searchCandidateShowing = false;
        if (searchCandidateWindow != null) {
            dismissInputViewPopupWindow(searchCandidateWindow);
        }
        dismissSearchCandidateWindowUpView(searchCandidateUpView);
    }

    @Override
    public void dismissSearchCandidateWindowUpView(View v) {
        // Any given view is hidden, but the stored up view is forgotten only when it is that same
        // view.
        if (v != null) {
            v.setVisibility(View.GONE);
        }
        if (v == searchCandidateUpView) {
            searchCandidateUpView = null;
        }
    }

    /** There is no hot news window in this build: nothing was open. */
    @Override
    public boolean closeHotNewsWindow() {
        return false;
    }

    @Override
    public void onInputViewStarted() {
        for (InputStateListener listener : cloudListeners) {
            listener.onReset();
        }
    }

    /** Closes every window and drops the listeners and the input view. */
    public void release() {
        dismiss();
        cloudListeners.clear();
        inputView = null;
        bxKbViewShowManager = null;
    }

    /** Screen position that puts the window just above the input view, shifted by offset. */
    private int[] locationAbove(PopupWindow window, Rect offset) {
        int[] location = new int[2];
        inputView.getLocationOnScreen(location);
        View content = window.getContentView();
        // The window's own height wins when positive, else the content's last measured height,
        // else 0, which puts the window's top on the input view's top. Needs inputView set.
        int height = window.getHeight() > 0 ? window.getHeight() : (content != null ? content.getMeasuredHeight() : 0);
        location[1] -= height;
        if (offset != null) {
            location[0] += offset.left;
            location[1] += offset.top;
        }
        return location;
    }

    /** The shown window over the point (in the input view's coordinates), or null. */
    private PopupWindow windowAt(float x, float y) {
        View view = inputView;
        if (view == null) {
            return null;
        }
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        float screenX = x + viewLocation[0];
        float screenY = y + viewLocation[1];
        for (PopupWindow window : inputViewWindows) {
            View content = window.getContentView();
            if (!window.isShowing() || content == null) {
                continue;
            }
            int[] location = new int[2];
            content.getLocationOnScreen(location);
            // Bounds are half-open, and the first showing window in show order that holds the
            // point wins.
            if (screenX >= location[0] && screenX < location[0] + content.getWidth()
                    && screenY >= location[1] && screenY < location[1] + content.getHeight()) {
                return window;
            }
        }
        return null;
    }
}
