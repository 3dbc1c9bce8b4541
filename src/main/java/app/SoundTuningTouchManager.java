/*
 * Plays per-key skin sounds while fingers slide across the keyboard. On a gesture's DOWN it
 * decides once whether tuning applies, caches the offset between the dispatching root and the grid
 * root view, and claims that root. Later events map every pointer to the key under it and report a
 * press or release to SoundManager whenever a pointer enters a new key. mActiveKeys maps each
 * pointer id to the key it last entered, and UP or CANCEL releases all of them and frees the root.
 * setGridRootView must be called first, or dispatchTouch does nothing.
 */
package app;

import android.content.Context;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.input.view.display.impl.InputGridRootView;

import java.lang.ref.SoftReference;

/**
 * 调音功能的触控分发管理器。
 *
 * 根据触点命中的 {@link AnchorView} 维护当前处于按下态的按键集合，
 * 并将状态同步给 {@link SoundManager}。
 */
public final class SoundTuningTouchManager {

    private static final String TAG = "SoundTuningManager";

    private static volatile SoundTuningTouchManager sInstance;

    /** 按住各按键对应的 pointerId。 */
    private final SparseArray<AnchorView> mActiveKeys;

    /** RootView 软引用。 */
    private SoftReference<InputGridRootView> mGridRootViewRef;

    /** 当前拦截调音的 root。 */
    private View mOwnerRoot;

    /** 当前手势是否启用调音分发。 */
    private boolean mIsMoveTuningEnabled;

    private final Context mContext;

    /**
     * Double-checked locking on the volatile field, so concurrent first calls build one instance.
     */
    public static SoundTuningTouchManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SoundTuningTouchManager.class) {
                if (sInstance == null) {
                    sInstance = new SoundTuningTouchManager(context);
                }
            }
        }
        return sInstance;
    }

    private SoundTuningTouchManager(Context context) {
        // Keeps the application context so the process-wide singleton does not hold the caller's
        // context.
        mContext = context.getApplicationContext();
        mActiveKeys = new SparseArray<>();
    }

    /**
     * 设置 RootView，供坐标转换与命中检测使用。
     */
    public void setGridRootView(InputGridRootView gridRootView) {
        if (mGridRootViewRef != null) {
            mGridRootViewRef.clear();
        }
        mGridRootViewRef = new SoftReference<>(gridRootView);
    }

    /**
     * 在触控分发时调用，用于更新当前按下的按键集合并通知声音管理器。
     *
     * @param currentRoot 当前要进行按键分发的 root
     * @param event       原始触控事件
     */
    public void dispatchTouch(View currentRoot, MotionEvent event) {
        // While one root owns the gesture, events dispatched through any other root are ignored
        // until UP or CANCEL clears the owner.
        if (mOwnerRoot != null && mOwnerRoot != currentRoot) {
            return;
        }
        if (mGridRootViewRef == null || mGridRootViewRef.get() == null) {
            return;
        }
        if (currentRoot == null) {
            return;
        }

        int action = event.getActionMasked();

        // Enablement and offsets are decided only here and reused by every later event of the
        // gesture; the key map starts empty.
        if (action == MotionEvent.ACTION_DOWN) {
            mIsMoveTuningEnabled = isSoundTuningEnabled()
                    && isInputLayoutValid();
            mActiveKeys.clear();

            if (mIsMoveTuningEnabled) {
                // 预计算并缓存位置偏移（仅 DOWN 计算一次），MOVE 时直接存取成员变量
                try {
                    int[] rootLoc = new int[2];
                    mGridRootViewRef.get().getLocationOnScreen(rootLoc);
                    int[] subLoc = new int[2];
                    currentRoot.getLocationOnScreen(subLoc);
                    // Converts coordinates of the dispatching root into grid root coordinates. For
                    // example, with the grid root at screen y 1000 and this root at y 1200,
                    // mOffsetY is 200, so a touch at y 50 is looked up at y 250.
                    mOffsetX = (subLoc[0] - rootLoc[0]);
                    mOffsetY = (subLoc[1] - rootLoc[1]);
                } catch (Exception e) {
                    // If a screen location can't be read, tuning is turned off for this gesture
                    // and no owner is claimed.
                    mOffsetX = 0;
                    mOffsetY = 0;
                    mIsMoveTuningEnabled = false;
                }
                if (mIsMoveTuningEnabled) {
                    mOwnerRoot = currentRoot;
                }
            } else {
                mOffsetX = 0;
                mOffsetY = 0;
            }
        }

        if (!mIsMoveTuningEnabled) {
            return;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                int pointerIndex = event.getActionIndex();
                float x = event.getX(pointerIndex);
                float y = event.getY(pointerIndex);

                // Only AnchorView keys are tracked; a touch landing elsewhere gives no sound and
                // no map entry.
                Grid grid = findGridAt(x, y);
                if (grid instanceof AnchorView) {
                    int pointerId = event.getPointerId(pointerIndex);
                    mActiveKeys.put(pointerId, (AnchorView) grid);
                    notifyKeyState((AnchorView) grid, true);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int pointerCount = event.getPointerCount();
                for (int i = 0; i < pointerCount; i++) {
                    float x = event.getX(i);
                    float y = event.getY(i);

                    Grid grid = findGridAt(x, y);
                    int pointerId = event.getPointerId(i);

                    // Sliding off keys keeps the previous key pressed rather than releasing it.
                    if (!(grid instanceof AnchorView)) {
                        continue;
                    }

                    AnchorView previousView = mActiveKeys.get(pointerId);
                    // Staying on the same key emits nothing, so each key sounds once per entry.
                    if (grid == previousView) {
                        continue;
                    }

                    // Releases the key being left before pressing the new one, keeping one pressed
                    // key per pointer.
                    if (previousView != null) {
                        notifyKeyState(previousView, false);
                    }

                    notifyKeyState((AnchorView) grid, true);

                    mActiveKeys.put(pointerId, (AnchorView) grid);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Frees the root so the next DOWN from any root can claim the gesture.
                mOwnerRoot = null;
                releaseAllKeys();
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Releases only the lifted pointer's key; the others stay pressed.
                int pointerId = event.getPointerId(event.getActionIndex());
                AnchorView anchorView = mActiveKeys.get(pointerId);
                if (anchorView != null) {
                    notifyKeyState(anchorView, false);
                }

                mActiveKeys.remove(pointerId);
                break;
            }
        }

    }

    /**
     * 位置偏移缓存，DOWN 时预计算，之后直接使用。
     */
    private int mOffsetX;
    private int mOffsetY;

    /**
     * 根据触点坐标在 RootView 中查找按键。
     */
    private Grid findGridAt(float x, float y) {
        if (mGridRootViewRef == null) {
            return null;
        }
        InputGridRootView gridRootView = mGridRootViewRef.get();
        if (gridRootView == null) {
            return null;
        }
        return gridRootView.getTargetViewInPosition(x + mOffsetX, y + mOffsetY);
    }

    private void notifyKeyState(AnchorView anchorView, boolean isTouch) {
        if (Logging.isDebugLogging()) {
            Logging.v(TAG, "keyId: " + anchorView.getID() + ", text: " + anchorView.getText() + ", isTouch: " + isTouch + " , hashcode: " + anchorView.hashCode());
        }
        SoundManager.getInstance().playSkinSound(anchorView.getID(), anchorView.hashCode(), isTouch);
    }

    private void releaseAllKeys() {
        // Sends a release for every still-held key, then stops all skin sound.
        for (int i = 0; i < mActiveKeys.size(); i++) {
            AnchorView view = mActiveKeys.valueAt(i);
            if (view != null) {
                notifyKeyState(view, false);
            }
        }
        mActiveKeys.clear();
        SoundManager.getInstance().stopSkin();
    }

    public boolean isSoundTuningEnabled() {
        // Skin type 1 is gated by the music-skin switch and other types by the general music
        // switch; either way, music type 2 with sound tuning turned on is also required.
        if (RunConfig.getCurrentSkinType() == 1) {
            if (!RunConfig.getMusicSkinSwitch()) {
                return false;
            }
        } else {
            if (!RunConfig.getMusicSwitch()) {
                return false;
            }
        }
        if (RunConfig.getCurrentMusicType() == 2 && RunConfig.getCurrentIsSoundTuning()) {
            return true;
        }
        return false;
    }

    private boolean isInputLayoutValid() {
        int inputLayout = RunConfig.getInputLayout();
        // Layout 1536 never allows tuning; otherwise the grid root must be present, shown and of
        // positive height.
        if (inputLayout == 1536) {
            return false;
        }
        View gridRoot = mGridRootViewRef == null ? null : mGridRootViewRef.get();
        if (gridRoot == null || !gridRoot.isShown() || gridRoot.getHeight() <= 0) {
            return false;
        }
        return true;
    }

    public void clearGridRootView() {
        // Drops the root view; dispatchTouch then does nothing until setGridRootView is called
        // again.
        if (mGridRootViewRef != null) {
            mGridRootViewRef.clear();
            mGridRootViewRef = null;
        }
    }
}
