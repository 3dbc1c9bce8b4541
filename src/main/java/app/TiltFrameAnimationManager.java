/*
 * Switches frames of the layout's DynamicFrameDrawable background to follow device tilt. An
 * OrientationSensor feeds TiltListener, which stores the angle here and calls updateFrame to map
 * its offset from a reference angle to a frame. Lifecycle callbacks run the sensor only while the
 * input view is shown and speech mode is off, and stop it otherwise. WeakHandler runs three timed
 * messages: 1 arms switching 300 ms after a start, 0 clears the touch flag 700 ms after the last
 * touch, and 2 stops everything after 600000 ms (ten minutes).
 */
package app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.animation.carousel.drawable.DynamicFrameDrawable;
import com.iflytek.inputmethod.input.animation.interfaces.IRealAnimationManager;
import com.iflytek.inputmethod.input.mode.InputMode;

import java.lang.ref.WeakReference;

public class TiltFrameAnimationManager
        implements IRealAnimationManager {
    private static final int TOUCH_IDLE_MS = 700;
    private static final int START_ANIM_MS = 300;
    private InputViewParams inputViewParams;
    private OrientationSensor sensor;
    private boolean animating;
    private Handler handler;
    /**
     * Set by onFinish after it centers the frame. onSkinChanged and onDestroy clear it, so the
     * next onFinish centers the frame again.
     */
    private boolean skinChanged = false;
    private boolean inputViewShown;
    private boolean speechMode;
    private OrientationSensor.OrientationListener orientationListener = new TiltListener(this);
    /**
     * The next five fields are shared with TiltListener, which skips readings while touched is set
     * or readyToSwitch is clear.
     */
    boolean touched;
    InputMode inputMode;
    boolean readyToSwitch;
    boolean recentered;
    float baseAngle;
    float currentAngle;

    public TiltFrameAnimationManager(Context context) {
        this.sensor = new OrientationSensor(context);
        this.sensor.setOrientationListener(this.orientationListener);
        this.handler = new WeakHandler(this);
    }

    final void updateFrame() {
        DynamicFrameDrawable dynamicFrameDrawable;
        if ((dynamicFrameDrawable = this.getDynamicFrameDrawable()) == null) {
            return;
        }
        int index;
        int frameCount = dynamicFrameDrawable.getFrameCount();
        int current = dynamicFrameDrawable.getCurrentIndex();
        float tilt = this.currentAngle - this.baseAngle;
        // Degrees of tilt per frame, capped at 1.5. With 20 frames, 60/20 = 3 is capped to 1.5;
        // with 60 frames the step is 1.0.
        float step = 60.0f / frameCount;
        if (step > 1.5f) {
            step = 1.5f;
        }
        // Map the tilt offset to a frame index around the middle frame
        float offset = tilt + step / 2.0f;
        // With 20 frames and step 1.5, a tilt of 3.0 gives offset 3.75 and target 10 + 2.5 = 12.5,
        // truncated to 12. Zero tilt gives 10.5, truncated to the middle frame 10.
        int target = (int) (((float) (frameCount / 2)) + (offset / step));
        int maxMove = 1;
        // Roughly one update in three may jump two frames instead of one.
        if ((int) (Math.random() * 1000.0) % 3 == 0) {
            maxMove = 2;
        }
        // Move at most maxMove frames per update for a smooth transition
        if (target > current && target - current > maxMove) {
            // For example, current 10, target 14 and maxMove 1 give 11.
            target = current + maxMove;
        } else if (target < current && current - target > maxMove) {
            target = current - maxMove;
        }
        // Clamps to the range 0 to frameCount-1 and switches only when the frame actually changes.
        if ((index = target < 0 ? 0 : (target >= frameCount ? frameCount - 1 : target)) != current) {
            dynamicFrameDrawable.switchFrame(index);
        }
    }

    @Override
    public void onSwitchFloatMode() {
    }

    @Override
    public void setInputViewManager(InputViewParams params) {
        this.inputViewParams = params;
    }

    private DynamicFrameDrawable getDynamicFrameDrawable() {
        if (this.inputViewParams == null) {
            return null;
        }
        Drawable drawable;
        if ((drawable = this.inputViewParams.getLayoutBackground()) != null && drawable instanceof DynamicFrameDrawable) {
            return (DynamicFrameDrawable) drawable;
        }
        return null;
    }

    @Override
    public void setInputMode(InputMode inputMode) {
        this.inputMode = inputMode;
    }

    @Override
    public void onStartInputView(boolean restarting) {
        this.inputViewShown = true;
        if (isAnimationAllowed()) {
            this.startAnimation(true);
        } else {
            this.stopAnimation();
        }
    }

    @Override
    public void onModeChanged(long timestamp) {
        int mode;
        // setInputMode must have run first. Speech mode is mode 2, or mode 11 with the speech
        // keyboard setting on. Starting from here does not recenter, so the reference angle is
        // kept.
        mode = this.inputMode.getMode(8L);
        this.speechMode = (Settings.isSpeechKeyboardMode() && mode == 11) || mode == 2;
        if (isAnimationAllowed()) {
            this.startAnimation(false);
        } else {
            this.stopAnimation();
        }
    }

    private boolean isAnimationAllowed() {
        return this.inputViewShown && !this.speechMode;
    }

    /**
     * Does nothing while already animating, so repeated calls keep the existing timers. Otherwise
     * readyToSwitch is cleared, so sensor readings are ignored until message 1 fires 300 ms later.
     */
    private void startAnimation(boolean recenter) {
        if (this.animating) {
            return;
        }
        if (recenter) {
            // Cleared so that TiltListener takes the next accepted reading as the new baseAngle.
            this.recentered = false;
        }
        this.readyToSwitch = false;
        this.startSensor();
        this.handler.removeMessages(1);
        this.handler.sendEmptyMessageDelayed(1, START_ANIM_MS);
        this.handler.removeMessages(2);
        this.handler.sendEmptyMessageDelayed(2, 600000);
    }

    private void stopAnimation() {
        this.readyToSwitch = false;
        this.handler.removeMessages(1);
        this.handler.removeMessages(2);
        this.stopSensor();
    }

    @Override
    public void onWindowHidden() {
        DynamicFrameDrawable dynamicFrameDrawable;
        this.inputViewShown = false;
        this.stopAnimation();
        if ((dynamicFrameDrawable = this.getDynamicFrameDrawable()) == null) {
            return;
        }
        // Leaves the view on its middle frame for the next show, for example frame 10 of 20.
        dynamicFrameDrawable.switchFrame(dynamicFrameDrawable.getFrameCount() / 2);
    }

    @Override
    public void onSkinChanged() {
        this.skinChanged = false;
        if (isAnimationAllowed()) {
            this.startAnimation(true);
        } else {
            this.stopAnimation();
        }
    }

    @Override
    public void onDestroy() {
        this.stopAnimation();
        this.skinChanged = false;
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onAllTouchEvent() {
        // Each touch pushes message 0 back, so touched stays true until 700 ms after the last
        // touch and frames do not follow tilt while typing.
        if (this.animating) {
            this.touched = true;
            this.handler.removeMessages(0);
            this.handler.sendEmptyMessageDelayed(0, TOUCH_IDLE_MS);
        }
    }

    @Override
    public void onFinish() {
        if (isAnimationAllowed()) {
            this.startAnimation(true);
        } else {
            this.stopAnimation();
        }
        DynamicFrameDrawable dynamicFrameDrawable = this.getDynamicFrameDrawable();
        if (dynamicFrameDrawable != null && !this.skinChanged) {
            this.skinChanged = true;
            dynamicFrameDrawable.switchFrame(dynamicFrameDrawable.getFrameCount() / 2);
        }
    }

    private void startSensor() {
        // Does nothing while the view is hidden. The animating check prevents registering the
        // sensor twice.
        if (!this.inputViewShown) {
            return;
        }
        if (!this.animating) {
            this.sensor.start();
            this.animating = true;
        }
    }

    private void stopSensor() {
        if (this.animating) {
            this.sensor.stop();
            this.animating = false;
        }
    }

    /**
     * Holds the manager weakly so queued messages do not keep it alive; messages that arrive after
     * the manager is collected are dropped.
     */
    static final class WeakHandler extends Handler {
        private WeakReference<TiltFrameAnimationManager> managerRef;

        WeakHandler(TiltFrameAnimationManager manager) {
            this.managerRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message message) {
            TiltFrameAnimationManager manager;
            if ((manager = this.managerRef.get()) == null) {
                return;
            }
            switch (message.what) {
                case 0: {
                    manager.touched = false;
                    return;
                }
                case 1: {
                    manager.readyToSwitch = true;
                    return;
                }
                case 2: {
                    manager.stopAnimation();
                    return;
                }
            }
        }
    }
}
