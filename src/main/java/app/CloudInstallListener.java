/*
 * Handles the result of a cloud install that LanguageOperator.installLanguage starts for install
 * type 2. On success it builds a LanguageInfo from the installed resource path. If the service
 * already has a record with that id, the record is refreshed and the previous install directory is
 * deleted in the background. Otherwise the language is added through the owner. Exceptions and
 * install errors go to the callback's onAddCallBack, and a finish with a nonzero errorCode
 * triggers nothing.
 */
package app;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.language.BaseLanguageItemData;
import com.iflytek.inputmethod.depend.input.language.ILanguageOpLocalCallback;
import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;
import com.iflytek.inputmethod.depend.input.language.install.LanguageInstallManager;
import com.iflytek.inputmethod.depend.input.language.install.LanguageUtils;
import com.iflytek.sdk.thread.AsyncExecutor;

class CloudInstallListener implements LanguageInstallManager.LocalInstallResultListener {

    final LanguageOperator owner;
    final BaseLanguageItemData itemData;
    final ILanguageOpLocalCallback callback;

    CloudInstallListener(LanguageOperator owner, BaseLanguageItemData itemData, ILanguageOpLocalCallback callback) {
        this.owner = owner;
        this.itemData = itemData;
        this.callback = callback;
    }

    @Override
    public void onLocalInstallFinish(String resPath, int errorCode, String version) {
        if (errorCode == 0) {
            try {
                LanguageInfo info = owner.languageService.getLanguageFromPath(resPath, itemData, version);
                final LanguageInfo dbInfo = owner.languageService.getLanguageInfo(info.getId());
                if (dbInfo != null) {
                    // The old directory must be read before setInstallDir below overwrites it,
                    // because that old directory is what gets deleted afterwards.
                    final String oldPath = dbInfo.getInstallDir();
                    // The invalidation flag is only ever raised here: a record already flagged
                    // stays flagged, and one at 0 becomes 1 only when LanguageUtils.isCloudUpdate
                    // accepts the old and new versions.
                    if (dbInfo.getResInvalidate() == 0) {
                        if (LanguageUtils.isCloudUpdate(dbInfo.getVersion(), info.getVersion())) {
                            dbInfo.setResInvalidate((byte) 1);
                        }
                    }
                    dbInfo.setVersion(info.getVersion());
                    dbInfo.setInstallDir(info.getInstallDir());
                    dbInfo.setmHasDict(info.getHasDict());
                    dbInfo.setmLitSize(info.getLitSize());
                    dbInfo.setmDes(info.getmDes());
                    dbInfo.setLayoutsDetail(info.getLayoutsDetail());
                    owner.updateByInstallLanguage(dbInfo, callback);
                    // Deletion runs on another thread and is queued only after
                    // updateByInstallLanguage has been handed the record with its new directory.
                    AsyncExecutor.execute(() -> {
                        FileUtils.deleteFile(oldPath);
                    });
                } else {
                    owner.addLanguage(info, callback);
                    // 记录最新安装的语种 id（id 14 除外）
                    if (info.getId() != 14) {
                        RunConfig.setInt("language_newest_install_tips", info.getId());
                    }
                }
            } catch (Throwable e) {
                // Any exception, including one thrown by a null info at getId(), becomes an add
                // failure with code 7.
                callback.onAddCallBack(null, e.toString(), 7, null);
            }

        }
    }

    @Override
    public void onLocalInstallError(int errorCode, String errorInfo) {
        callback.onAddCallBack(null, errorInfo, errorCode, null);
    }
}
