/*
 * Brings back the skin that was in use before the separate keyboard was turned on, through the
 * data service's skin. It does nothing when the data service or skin is absent.
 */
package app;

import com.iflytek.inputmethod.service.data.interfaces.ISkin;

import java.io.File;

/**
 * Brings back the skin used before the separate keyboard was turned on.
 */
final class SeparateSkinRestoreTask implements Runnable {

    private final ImeManager2 ime;
    private final String skinId;
    private final File skinPath;

    SeparateSkinRestoreTask(ImeManager2 ime, String skinId, File skinPath) {
        this.ime = ime;
        this.skinId = skinId;
        this.skinPath = skinPath;
    }

    @Override
    public void run() {
        ISkin skin = ime.dataService != null ? ime.dataService.getSkin() : null;
        // If the saved skin file was deleted after it was recorded, the current skin stays as it
        // is rather than being enabled from a missing path.
        if (skin != null && skinPath.exists()) {
            skin.enableTheme(skinId, skinPath.getAbsolutePath(), false, false, null);
        }
    }
}
