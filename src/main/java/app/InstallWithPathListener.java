/*
 * Handles the result of an install of type 0 or 1 that LanguageOperator.installLanguage starts. On
 * success it reads the language from the target path chosen before the install, not from the
 * reported resPath. It then adds the language through the owner and reports success with code 0.
 * Exceptions are reported with code 7, and install errors pass their own code and text to
 * onAddCallBack.
 */
package app;

import com.iflytek.inputmethod.depend.input.language.BaseLanguageItemData;
import com.iflytek.inputmethod.depend.input.language.ILanguageOpLocalCallback;
import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;
import com.iflytek.inputmethod.depend.input.language.install.LanguageInstallManager;

class InstallWithPathListener implements LanguageInstallManager.LocalInstallResultListener {

    final LanguageOperator owner;
    final String installPath;
    final BaseLanguageItemData itemData;
    final ILanguageOpLocalCallback callback;

    InstallWithPathListener(LanguageOperator owner, String installPath, BaseLanguageItemData itemData, ILanguageOpLocalCallback callback) {
        this.owner = owner;
        this.installPath = installPath;
        this.itemData = itemData;
        this.callback = callback;
    }

    @Override
    public void onLocalInstallFinish(String resPath, int errorCode, String version) {
        // A finish with a nonzero errorCode produces no callback at all.
        if (errorCode == 0) {
            try {
                LanguageInfo info = owner.languageService.getLanguageFromPath(installPath, itemData, version);
                owner.addLanguage(info, callback);
                callback.onAddCallBack(info, "", 0, null);
            } catch (Throwable e) {
                callback.onAddCallBack(null, e.toString(), 7, null);
            }
        }
    }

    @Override
    public void onLocalInstallError(int errorCode, String errorInfo) {
        callback.onAddCallBack(null, errorInfo, errorCode, null);
    }
}
