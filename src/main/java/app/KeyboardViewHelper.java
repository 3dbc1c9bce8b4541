package app;

import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.util.DisplayMetrics;

import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.view.IBezelLessManager;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.mode.InputModeManager;

/**
 * Lays the keyboard out on bezel-less (tall, 2:1 or longer) screens: in landscape the keyboard is
 * narrowed so that it stays clear of the rounded corners, in portrait it keeps a strip free above
 * the bottom edge for the gesture bar. The screen is measured at init and at each configuration
 * change.
 */
public class KeyboardViewHelper implements IBezelLessManager {

    /** Screens at least this long for their width count as bezel-less. */
    static final float BEZEL_LESS_RATIO = 2.0f;
    /** Width of the landscape keyboard on a bezel-less screen, as part of the display width. */
    static final float LANDSCAPE_SCALE_X = 0.9f;
    /** Strip kept free below the portrait keyboard on a bezel-less screen, in dp. */
    static final int PORTRAIT_BOTTOM_DP = 12;

    private final InputMethodService service;
    private InputModeManager inputModeManager;
    private IImeShow imeShow;
    private boolean landscape;
    private boolean bezelLess;
    private int defaultBottomHeight;

    public KeyboardViewHelper(InputMethodService service) {
        this.service = service;
    }

    public void setInputModeManager(InputModeManager inputModeManager) {
        this.inputModeManager = inputModeManager;
    }

    public void setImeShow(IImeShow imeShow) {
        this.imeShow = imeShow;
    }

    public void init() {
        measure();
    }

    public void onConfigurationChanged() {
        measure();
    }

    public void release() {
        inputModeManager = null;
        imeShow = null;
    }

    private void measure() {
        DisplayMetrics metrics = service.getResources().getDisplayMetrics();
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.max(1, Math.min(metrics.widthPixels, metrics.heightPixels));
        bezelLess = (float) longSide / shortSide >= BEZEL_LESS_RATIO;
        landscape = service.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        defaultBottomHeight = bezelLess ? Math.round(PORTRAIT_BOTTOM_DP * metrics.density) : 0;
    }

    @Override
    public boolean isLandscapeBezelLess() {
        return bezelLess && landscape;
    }

    @Override
    public boolean isPortraitBezelLess() {
        return bezelLess && !landscape;
    }

    @Override
    public float getLandscapeScaleX() {
        return isLandscapeBezelLess() ? LANDSCAPE_SCALE_X : 1f;
    }

    /**
     * The portrait strip on a bezel-less screen, as 键盘调节's centre handle left it (the
     * one-handed style keeps its own), by default {@link #getDefaultKeyboardBottomHeight()};
     * otherwise none.
     */
    @Override
    public int getCurrentKeyboardBottomHeight() {
        if (!isPortraitBezelLess()) {
            return 0;
        }
        return Settings.getInputDisplayStyle() != 0 ? Settings.getKeyAdapterHeightSingle(defaultBottomHeight)
                : Settings.getKeyAdapterHeight(defaultBottomHeight);
    }

    @Override
    public int getDefaultKeyboardBottomHeight() {
        return defaultBottomHeight;
    }

    /** In landscape the handwriting area moves in with the narrowed keyboard. */
    @Override
    public int getCurrentHandWriteOffsetX() {
        if (!isLandscapeBezelLess()) {
            return 0;
        }
        DisplayMetrics metrics = service.getResources().getDisplayMetrics();
        return Math.round(metrics.widthPixels * (1f - LANDSCAPE_SCALE_X) / 2f);
    }
}
