package app;

import com.iflytek.inputmethod.depend.input.view.InputViewParams;

/**
 * The keyboard background's animation hook. It follows the input view's binding and showing and
 * hears the keyboard's events; no background animation objects reach it in this build (nothing
 * hands them in), so no event is consumed.
 */
public class BgAnimController {

    private InputViewParams viewParams;
    private boolean bound;
    private boolean shown;

    void setViewParams(InputViewParams viewParams) {
        if (viewParams != null) {
            this.viewParams = viewParams;
        }
    }

    void bindContainer() {
        bound = viewParams != null;
    }

    void unbindContainer() {
        bound = false;
    }

    void onShow(boolean playOpenAnim) {
        shown = true;
    }

    void onHide() {
        shown = false;
    }

    /** Whether the background consumed the event; never, with no animation to play. */
    boolean onEvent(int event) {
        return false;
    }

    void onKeyDown(int keyCode) {
    }

    void onTouch(int what, float rawX, float rawY) {
    }

    void onTextCommitted(String text) {
    }

    void reset() {
        shown = false;
    }
}
