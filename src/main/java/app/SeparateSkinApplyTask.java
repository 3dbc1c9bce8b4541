package app;

import com.iflytek.inputmethod.service.data.interfaces.ISkin;

/**
 * Switches to the plain white skin while the separate keyboard is on; the skin used before was
 * stored by the input method so that SeparateSkinRestoreTask can bring it back.
 */
final class SeparateSkinApplyTask implements Runnable {

    /** The id of the newer default white skin. */
    static final String SEPARATE_SKIN_ID = "980106c0-d2d2-11e9-aaef-0800200c9a66";

    private final ImeManager2 ime;

    SeparateSkinApplyTask(ImeManager2 ime) {
        this.ime = ime;
    }

    @Override
    public void run() {
        ISkin skin = ime.dataService != null ? ime.dataService.getSkin() : null;
        if (skin != null) {
            skin.enableInnerTheme(SEPARATE_SKIN_ID, null);
        }
    }
}
