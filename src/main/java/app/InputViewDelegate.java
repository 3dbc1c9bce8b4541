/*
 * Two pieces of state, windowShown and layoutColor, gate updateNavigationBackgroundColor, which
 * onStartInputView, onWindowShown and onGetLayoutFinished each call. The bar is painted only once
 * a shown window and a colour both exist, so whichever of them arrives last does the painting, and
 * hiding the window simply stops further painting.
 */
package app;

import android.app.Dialog;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.view.Window;

import com.iflytek.inputmethod.input.view.control.interfaces.INavigationColorManager;
import com.iflytek.inputmethod.service.data.module.theme.music.MainColorData;

/**
 * Keeps the system navigation bar below the keyboard in the keyboard's background colour: the
 * colour comes with each laid-out keyboard layout and is put on the keyboard window while it
 * shows.
 */
public class InputViewDelegate implements INavigationColorManager {

    private final InputMethodService service;
    /**
     * Null until a layout with colour data has finished; the last such colour is kept and put on
     * the bar again at later shows.
     */
    private Integer layoutColor;
    private boolean windowShown;

    public InputViewDelegate(InputMethodService service) {
        this.service = service;
    }

    public void onStartInputView() {
        updateNavigationBackgroundColor();
    }

    public void onWindowShown() {
        windowShown = true;
        updateNavigationBackgroundColor();
    }

    public void onWindowHidden() {
        windowShown = false;
    }

    @Override
    public void updateNavigationBackgroundColor() {
        // setNavigationBarColor exists only from API 21 (Lollipop), so older devices return here
        // and keep their default bar.
        if (!windowShown || layoutColor == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Dialog dialog = service.getWindow();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            window.setNavigationBarColor(layoutColor);
        }
    }

    @Override
    public void onGetLayoutFinished(LayoutArea layoutArea) {
        MainColorData colors = layoutArea != null ? layoutArea.getColorData() : null;
        if (colors != null) {
            layoutColor = colors.getBackgroundColor();
            updateNavigationBackgroundColor();
        }
    }
}
