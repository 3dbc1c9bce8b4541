/*
 * Installs a downloaded theme through the theme manager. Download step 3 is written for the theme
 * id before the call, and Integer.MAX_VALUE after it, so the recorded step shows whether
 * downloadTheme returned. If downloadTheme throws, the final step is not written.
 */
package app;

import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;
import com.iflytek.inputmethod.depend.download2.DownloadStepHelper;

class ThemeInstallTask implements Runnable {
    final SkinDataImpl owner;
    final String themeId;
    final String themePath;
    final DownloadExtraBundle bundle;
    final ImeInstallResultListener listener;

    ThemeInstallTask(SkinDataImpl owner, String themeId, String themePath, DownloadExtraBundle downloadExtraBundle, ImeInstallResultListener imeInstallResultListener) {
        this.owner = owner;
        this.themeId = themeId;
        this.themePath = themePath;
        this.bundle = downloadExtraBundle;
        this.listener = imeInstallResultListener;
    }

    @Override
    public void run() {
        DownloadStepHelper.writeStep(this.themeId, 3);
        owner.themeManager.downloadTheme(this.themePath, this.themeId, this.bundle, this.listener);
        DownloadStepHelper.writeStep(this.themeId, Integer.MAX_VALUE);
    }
}
