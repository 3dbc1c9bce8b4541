package app;

import com.iflytek.common.util.data.ZipUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.depend.input.language.constant.LanguageConstant;
import com.iflytek.inputmethod.depend.input.language.install.LanguageInstallManager;

import java.io.File;

/**
 * Installs a language package that lies in a local folder: the package (a zip named like
 * language_ru_1.0.zip) is unpacked into filesDir/language/<locale>/<version>/, and that folder is
 * reported to the listener as the resource path.
 */
public class InstallInPathTask implements Runnable {

    final LanguageInstallManager owner;
    final String localPath;
    final String apkName;
    final String versionName;
    final LanguageInstallManager.LocalInstallResultListener listener;

    public InstallInPathTask(LanguageInstallManager owner, String localPath, String apkName, String versionName,
                             LanguageInstallManager.LocalInstallResultListener listener) {
        this.owner = owner;
        this.localPath = localPath;
        this.apkName = apkName;
        this.versionName = versionName;
        this.listener = listener;
    }

    @Override
    public void run() {
        File pkg = new File(localPath);
        // A folder path names the folder that holds apkName; a file path is the package itself.
        if (pkg.isDirectory() && apkName != null) {
            pkg = new File(pkg, apkName);
        }
        install(owner, pkg, apkName, versionName, listener);
    }

    /**
     * Unpacks pkg and tells the listener; shared with InstallAssetsTask.
     */
    static void install(LanguageInstallManager owner, File pkg, String apkName, String versionName,
                        LanguageInstallManager.LocalInstallResultListener listener) {
        // A package that is missing, or not signed as the input method is, is not installed.
        if (!pkg.isFile() || !owner.mIFlyImeSignCheck.isSignatureValid(pkg.getAbsolutePath())) {
            if (listener != null) {
                listener.onLocalInstallError(LanguageConstant.ERROR, apkName);
            }
            return;
        }
        String locale = apkName;
        String version = versionName;
        LocalLanguageName parsed = LocalLanguageName.parse(apkName != null ? apkName : pkg.getName());
        if (parsed != null) {
            locale = parsed.locale;
            if (version == null) {
                version = parsed.version;
            }
        }
        String target = FileUtils.getFilesDirStr(owner.mContext) + File.separator
                + LanguageConstant.PKG_INSTALL_PREFIX + File.separator + locale + File.separator
                + version + File.separator;
        FileUtils.mkDirs(target);
        String result = ZipUtils.unZip(pkg.getAbsolutePath(), target, true);
        if (result == null) {
            FileUtils.deleteFile(target);
            if (listener != null) {
                listener.onLocalInstallError(LanguageConstant.ERROR, apkName);
            }
            return;
        }
        if (listener != null) {
            listener.onLocalInstallFinish(target, 0, version);
        }
    }

    /**
     * The locale and version parts of a package name that matches LanguageConstant.LAN_PKG_REGULAR.
     */
    static final class LocalLanguageName {
        final String locale;
        final String version;

        private LocalLanguageName(String locale, String version) {
            this.locale = locale;
            this.version = version;
        }

        static LocalLanguageName parse(String name) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile(LanguageConstant.LAN_PKG_REGULAR).matcher(name);
            if (!m.matches()) {
                return null;
            }
            return new LocalLanguageName(m.group(2), m.group(4));
        }
    }
}
