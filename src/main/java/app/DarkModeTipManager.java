/*
 * Coordinates dark-mode tips with ThemeAdaptManager. tryShowTip asks the adapter whether to adapt
 * and in which mode, then posts the matching Apply runnable on TipHandler. revertAdaptMode goes
 * through the adapter back to onModeApplied, which posts the On or Off tip runnable after 200 ms.
 * tryShowTip sets the handler's enabled flag and hideTip clears it, and the lazily created
 * AdaptPopupHelper is shared by the tip runnables.
 */
package app;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Message;

import com.iflytek.inputmethod.common.util.WeakHoldHandler;
import com.iflytek.inputmethod.depend.config.settings.Settings;

/**
 * 暗黑模式 tip manager
 */
public class DarkModeTipManager {
    /**
     * Holds its DarkModeTipManager through WeakHoldHandler; handlingEnabled decides whether that
     * owner counts as destroyed.
     */
    public static final class TipHandler extends WeakHoldHandler {
        /**
         * Starts false, so the owner counts as destroyed until tryShowTip enables the handler.
         */
        public boolean handlingEnabled = false;

        public TipHandler(DarkModeTipManager src) {
            super(src);
        }

        @Override
        protected boolean isObjectMarkAsDestroyed(Object src) {
            return isTipOwnerAlive((DarkModeTipManager) src);
        }

        @Override
        protected void onMessage(Object src, Message msg) {
            handleTipMessage((DarkModeTipManager) src, msg);
        }

        /**
         * set enable/disable to switch handler
         */
        void setEnabled(boolean enable) {
            handlingEnabled = enable;
        }

        /**
         * process message
         */
        protected void handleTipMessage(DarkModeTipManager owner, Message msg) {

        }

        /**
         * Treats the owner as destroyed while handling is disabled.
         */
        protected boolean isTipOwnerAlive(DarkModeTipManager owner) {
            return !handlingEnabled;
        }
    }

    public Context context;
    public AdaptPopupHelper popupHelper;
    public ThemeAdaptManager themeAdapter;
    public ConfigProvider configProvider;
    /**
     * While true, tryShowTip posts a CloseTipRunnable and returns true whatever the mode gave;
     * CloseTipRunnable sets it back to false.
     */
    public boolean closeTipPending = false;
    public TipHandler tipHandler;

    DarkModeTipManager(Context context, ConfigProvider configProvider, ThemeAdaptManager themeAdaptManager) {
        this.context = context;
        this.themeAdapter = themeAdaptManager;
        this.configProvider = configProvider;
        tipHandler = new TipHandler(this);
    }

    public boolean tryShowTip() {
        // The handler is enabled before any runnable is posted, so the owner is not treated as
        // destroyed when those runnables arrive.
        tipHandler.setEnabled(true);
        boolean res = false;
        if (themeAdapter.shouldAdapt()) {
            AdaptMode mode = themeAdapter.resolveAdaptMode();
            // ADAPT_NONE posts nothing and leaves res false.
            switch (mode) {
                case ADAPT_MODE_ON:
                    res = showDarkModeOnTip();
                    break;
                case ADAPT_MODE_OFF:
                    res = showDarkModeOffTip();
                    break;
                case ADAPT_NONE:
                default:
                    break;
            }
        }
        // Checked after the mode switch, so a pending close tip makes the method return true even
        // when no mode was posted; the close runnable runs 100 ms later.
        if (closeTipPending) {
            tipHandler.postDelayed(new CloseTipRunnable(this), 100L);
            return true;
        }
        return res;
    }

    public void hideTip() {
        // The handler is disabled before the popup is dismissed, so from here the handler treats
        // the owner as destroyed.
        tipHandler.setEnabled(false);
        getPopupHelper().dismissTip();
    }

    public AdaptPopupHelper getPopupHelper() {
        // Built on first use with this manager's context and config, then reused by every later
        // call and tip runnable.
        if (popupHelper == null) {
            popupHelper = new AdaptPopupHelper(context, configProvider, this);
        }
        return popupHelper;
    }

    public boolean showDarkModeOnTip() {
        boolean res;
        // The on-mode is only applied when the dark-mode adapt setting is open; otherwise nothing
        // is posted and false is returned.
        if (Settings.isDarkModeAdaptOpen()) {
            tipHandler.postDelayed(new ApplyDarkModeOnRunnable(this), 0L);
            res = true;
        } else {
            res = false;
        }
        return res;
    }

    public boolean showDarkModeOffTip() {
        // Posted with zero delay, so the mode change runs on a later handler turn rather than
        // inside tryShowTip.
        tipHandler.postDelayed(new ApplyDarkModeOffRunnable(this), 0);
        return true;
    }

    public void onConfigChanged(Configuration newConfig) {
        // Any showing tip is dismissed first, and the adapter's onConfigChanged can then call
        // tryShowTip again.
        getPopupHelper().dismissTip();
        themeAdapter.onConfigChanged(newConfig);
    }

    void onModeApplied(AdaptMode mode, boolean sameTheme) {
        // ON and OFF post their tip runnables after 200 ms; any other mode, null included,
        // finishes the tip at once.
        if (mode == AdaptMode.ADAPT_MODE_ON) {
            tipHandler.postDelayed(new DarkModeOnTipRunnable(this), 200L);
        } else if (mode == AdaptMode.ADAPT_MODE_OFF) {
            tipHandler.postDelayed(new DarkModeOffTipRunnable(this), 200L);
        } else {
            onTipFinished();
        }
    }

    public void onTipFinished() {

    }

    public void revertAdaptMode() {
        themeAdapter.revertAdaptMode();
    }

}
