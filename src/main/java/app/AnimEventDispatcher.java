/*
 * Routes input-method lifecycle, key, touch and text events to three animation controllers
 * (background, key-press, top overlay) and to a lazily created KeyboardAnimationManager. Binding
 * and view params go to all three controllers in the same order. Each show decides once, in
 * shouldPlayOpenAnim, whether the opening animation plays, and passes that answer on. That
 * decision reads the skin's open-animation type and the stored last-open time. For type "2" it
 * also counts opens between plays in openCount and openInterval.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.time.TimeUtils;
import com.iflytek.inputmethod.common.skin.SkinSpecialEffectHelper;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.animation.keyboard.KeyboardAnimationManager;
import com.iflytek.inputmethod.input.data.interfaces.IAnimationEventListener;

import java.util.Random;

public class AnimEventDispatcher implements IAnimationEventListener {
    private KeyboardAnimationManager animationManager;
    private ThemeDataManager skinProvider;
    private final BgAnimController bgAnimController = new BgAnimController();
    private final PressAnimController pressAnimController = new PressAnimController();
    private final TopAnimController topAnimController = new TopAnimController();
    private Random random;
    private boolean inputViewShown = true;
    /**
     * Opens since the last played animation under type "2"; compared with openInterval, which
     * stays 0 until the first interval is drawn.
     */
    private volatile int openCount;
    private volatile int openInterval;
    /**
     * Set by setLayoutChanged and consumed once by onPanelLayoutFinished.
     */
    private boolean layoutChanged;

    @Override
    public BgAnimController getBgAnimController() {
        return bgAnimController;
    }

    @Override
    public PressAnimController getPressAnimController() {
        return pressAnimController;
    }

    @Override
    public TopAnimController getTopAnimController() {
        return topAnimController;
    }

    @Override
    public void setTopAnimState(int state) {
        if (topAnimController != null && topAnimController.isImageReady()) {
            topAnimController.setState(state);
        }
    }

    @Override
    public void onTopAnimKeyDown() {
    	if (topAnimController != null && topAnimController.isImageReady()) {
            topAnimController.onKeyDown(0);
        }
    }

    @Override
    public KeyboardAnimationManager getKeyboardAnimationManager() {
        // Created on first request and dropped by reset(); the event methods below check the field
        // for null rather than call this getter, so until then they skip it.
        if (animationManager == null) {
            animationManager = new KeyboardAnimationManager();
        }

        return animationManager;
    }

    @Override
    public void setInputViewParams(InputViewParams viewParams) {
        bgAnimController.setViewParams(viewParams);
        pressAnimController.setViewParams(viewParams);
        topAnimController.setViewParams(viewParams);
    }

    public void reset() {
        animationManager = null;
        bgAnimController.reset();
        pressAnimController.stop();
        topAnimController.reset();
        // Integer.MAX_VALUE makes the next type "2" check pass openCount >= openInterval, so the
        // first qualifying show after a reset plays; openInterval is kept as it was.
        openCount = Integer.MAX_VALUE;
    }

    @Override
    public void onBindViews() {
        bgAnimController.bindContainer();
        pressAnimController.bindContainer();
        topAnimController.bindContainer();
    }

    @Override
    public void onUnbindViews() {
        bgAnimController.unbindContainer();
        pressAnimController.unbindContainer();
        topAnimController.unbindContainer();
    }

    @Override
    public void onInputViewShown() {
        // Holds whether the open animation should play, not whether the view is visible; it is
        // computed before the open time is stored below, so the day check sees the previous open.
        inputViewShown = shouldPlayOpenAnim();

        if (animationManager != null) {
            animationManager.onInputViewShow(inputViewShown);
        }

        pressAnimController.refresh(inputViewShown);
        bgAnimController.onShow(inputViewShown);
        topAnimController.show();
        // Stamp read by the next shouldPlayOpenAnim call.
        Settings.setLong("key_last_keboard_open_time", System.currentTimeMillis());

        if (inputViewShown) {
            SoundManager.getInstance().refreshMusicState();
        }
    }

    private boolean shouldPlayOpenAnim() {
        if (skinProvider == null) {
            return false;
        }

        if (!SkinSpecialEffectHelper.currentSkinAnimIsOpen()) {
            return false;
        }

        // "0" and "-1" turn the animation off, "2" plays it every few opens and "3" on every show;
        // any other value plays only through the day check below.
        String openAnimType = RunConfig.getThemeSkinOpenAnimTypeWithThemeId(RunConfig.getCurrentSkinId());

        if (TextUtils.equals("0", openAnimType)
                || TextUtils.equals("-1", openAnimType)) {
            return false;
        }

        // Comes before any type rule: when TimeUtils.isOneDay is false for the stored last-open
        // time (0 if none is stored), the animation plays whatever the type.
        if (!TimeUtils.isOneDay(Settings.getLong("key_last_keboard_open_time", 0L))) {
            return true;
        }

        if (TextUtils.equals("2", openAnimType)) {
            ThemeInfo themeInfo = skinProvider.getThemeInfo();

            if (themeInfo == null) {
                return false;
            }

            // An interval of 0 or less never plays.
            int interval = ConvertUtils.getInt(themeInfo.getStartAnimInterval());

            if (interval > 0) {
                if (openInterval == 0) {
                    openInterval = randomizeInterval(interval);
                }

                // Example: openInterval 4 and openCount 0 give four shows returning false while
                // the count climbs to 4, and the fifth plays, so plays come every openInterval + 1
                // shows.
                if (openCount >= openInterval) {
                    openCount = 0;
                    openInterval = randomizeInterval(interval);
                    return true;
                } else {
                    openCount++;
                    return false;
                }
            }

            return false;
        } else if (TextUtils.equals("3", openAnimType)) {
            return true;
        }

        return false;
    }

    // Interval varies randomly by up to two in either direction
    private int randomizeInterval(int sourceInterval) {
        if (random == null) {
            random = new Random();
        }
        // Example: interval 5 with offset 2 at an odd millisecond count gives 3; the sign comes
        // from the clock's parity, the size from the Random.
        int value = random.nextInt(3);
        int sign = System.currentTimeMillis() % 2 == 0 ? 1 : -1;
        value = value * sign;
        return sourceInterval + value;
    }

    @Override
    public void onLayoutSwitch(boolean isFirst) {
        if (animationManager != null) {
            if (isFirst) {
                // Forwarded only when isFirst is true, which onPanelLayoutFinished takes from the
                // layoutChanged flag.
                animationManager.onLayoutSwitch();
            }
        }
    }

    @Override
    public void onInputViewHidden() {
        bgAnimController.onHide();
        pressAnimController.detachView();
        topAnimController.hide();
        // Unlike onHidingWindow, a full hide also detaches the press view and calls
        // SoundManager.startSkin.
        SoundManager.getInstance().startSkin();
    }

    @Override
    public boolean dispatchEvent(int ev) {
        // Only the background controller is asked; its answer is the result.
        return bgAnimController.onEvent(ev);
    }

    @Override
    public void onKeyDown(int keyCode) {
        if (animationManager != null) {
            animationManager.onKeyDown(keyCode);
        }
        // The press controller gets no key-downs; it reacts to committed text in onCommitText.
        bgAnimController.onKeyDown(keyCode);
        topAnimController.onKeyDown(keyCode);
    }

    @Override
    public void onTouch(int what, float rawX, float rawY) {
        if (animationManager != null) {
            // Touches reach the manager through its onKeyDown overload that takes raw screen
            // coordinates.
            animationManager.onKeyDown(what, rawX, rawY);
        }
        bgAnimController.onTouch(what, rawX, rawY);
        topAnimController.onTouch(what, rawX, rawY);
    }

    @Override
    public void onCommitText(String text) {
        if (animationManager != null) {
            animationManager.onCommitText(text);
        }
        pressAnimController.dispatchEvent(text);
        bgAnimController.onTextCommitted(text);
        topAnimController.onTextCommitted(text);
    }

    @Override
    public void onHidingWindow() {
        bgAnimController.onHide();
        topAnimController.hide();
    }

    /** The top animation consumes the request (hide() answers true) when it plays out first. */
    @Override
    public boolean onRequestHideSelf(int flags) {
        return topAnimController.hide();
    }

    public void setSkinProvider(ThemeDataManager skinProvider) {
        this.skinProvider = skinProvider;
    }

    /** Nothing of the animations depends on the input data between layouts. */
    @Override
    public void onInputDataChanged() {
    }

    @Override
    public void setLayoutChanged(boolean changed) {
        layoutChanged = changed;
    }

    /** A panel laid out after a switch plays the layout-switch animation; a first show does not. */
    @Override
    public void onPanelLayoutFinished(int panelType) {
        boolean changed = layoutChanged;
        // Clearing before forwarding means a second layout without a new setLayoutChanged(true)
        // passes false.
        layoutChanged = false;
        onLayoutSwitch(changed);
    }
}
