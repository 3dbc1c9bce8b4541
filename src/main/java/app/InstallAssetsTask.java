/*
 * The named asset is copied into the cache directory and the copy is handed to
 * InstallInPathTask.install, which checks the signature, unpacks the package and reports to the
 * listener. The copy is removed afterwards. If the copy fails, the error is reported and no
 * install is attempted.
 */
package app;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.depend.input.language.constant.LanguageConstant;
import com.iflytek.inputmethod.depend.input.language.install.LanguageInstallManager;

import java.io.File;

/**
 * Installs a language package shipped in the assets folder "language": the package is copied to
 * the cache folder and unpacked like a local one (see InstallInPathTask).
 */
public class InstallAssetsTask implements Runnable {

    final LanguageInstallManager owner;
    final String apkName;
    final String versionName;
    final LanguageInstallManager.LocalInstallResultListener listener;

    public InstallAssetsTask(LanguageInstallManager owner, String apkName, String versionName,
                             LanguageInstallManager.LocalInstallResultListener listener) {
        this.owner = owner;
        this.apkName = apkName;
        this.versionName = versionName;
        this.listener = listener;
    }

    @Override
    public void run() {
        File copy = new File(owner.mContext.getCacheDir(), apkName);
        boolean copied = FileUtils.copySingleFileFromAssets(owner.mContext,
                LanguageConstant.PKG_INSTALL_PREFIX + File.separator + apkName, copy.getAbsolutePath(), true, true);
        if (!copied) {
            // The listener is optional; without one a failed copy ends silently.
            if (listener != null) {
                listener.onLocalInstallError(LanguageConstant.ERROR, apkName);
            }
            return;
        }
        // The finally deletes the cache copy whether install succeeds, reports an error or throws,
        // because the unpacked files already live under filesDir and the copy is no longer needed.
        try {
            InstallInPathTask.install(owner, copy, apkName, versionName, listener);
        } finally {
            FileUtils.deleteFile(copy);
        }
    }
}
