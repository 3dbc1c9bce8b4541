/*
 * Carries out the input method's language operations by delegating storage and state to an
 * ILanguage service, with extra rules around each call. Removal refuses languages with status 3,
 * resets the hot-switch key when it points at the removed id, and deletes install directories on a
 * background thread. Switching checks install status and the current language before choosing
 * between a layout switch and a language switch. Installation reuses an already unpacked directory
 * when it yields a language; otherwise it starts an install whose listener calls back into
 * addLanguage or updateByInstallLanguage.
 */
package app;

import android.content.Context;
import android.support.annotation.NonNull;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.common.util.CollectionUtils;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.language.BaseLanguageItemData;
import com.iflytek.inputmethod.depend.input.language.ILanguageOpLocalCallback;
import com.iflytek.inputmethod.depend.input.language.InputLanguage;
import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;
import com.iflytek.inputmethod.depend.input.language.constant.LanguageConstant;
import com.iflytek.inputmethod.depend.input.mode.MethodInfoUtils;
import com.iflytek.inputmethod.service.data.interfaces.ILanguage;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.io.File;
import java.util.List;
import java.util.Map;

public class LanguageOperator implements InputLanguage, ILanguage.DbLoadCallBack {
    private Context context;
    /**
     * Package-private so both install listeners can read languages from a path through this same
     * service.
     */
    ILanguage languageService;

    public LanguageOperator(Context context, ILanguage languageService, AssistProcessService service) {
        this.context = context;
        this.languageService = languageService;

        loadCurrentLanguage();
    }

    private void loadCurrentLanguage() {
        languageService.getCurrentLanguage();
    }

    @Override
    public LanguageInfo getCurrentLanguageInfo() {
        return languageService.getCurrentLanguage();
    }

    @Override
    public LanguageInfo getLanguageInfo(int languageId) {
        return languageService.getLanguageInfo(languageId);
    }

    @Override
    public int[] getMethodLayout(boolean hcrOn, boolean simpleMode) {
        return MethodInfoUtils.getMethodLayout(InputModeHelper.getCurrentMethod(), hcrOn, simpleMode);
    }

    @Override
    public Map<Integer, LanguageInfo> getInstalledLanguages(boolean allStatus) {
        return languageService.getInstalledLanguages(allStatus);
    }

    @Override
    public void addLanguage(LanguageInfo info, ILanguageOpLocalCallback callback) {
        if (info == null) {
            return;
        }
        // The service receives the current language together with the new one, and a null info
        // returns without any callback.
        languageService.addLanguage(info, languageService.getCurrentLanguage(), callback);
    }

    @Override
    public void updateLanguageBatch(
            List<LanguageInfo> languageInfoList,
            @NonNull ILanguageOpLocalCallback callback
    ) {
        // An empty or null list, or a null callback, stops the batch before any update.
        if (CollectionUtils.isEmpty(languageInfoList) || callback == null) {
            return;
        }
        for (LanguageInfo info : languageInfoList) {
            languageService.updateLanguage(info);
        }
    }

    @Override
    public void removeLanguageBatch(
            List<LanguageInfo> languageInfoList,
            @NonNull ILanguageOpLocalCallback callback) {
        if (CollectionUtils.isEmpty(languageInfoList)) {
            return;
        }
        // Each item's manager code and result are reset first, so no result from an earlier call
        // remains. A language with status 3 gets code 14 with the remove_lan_using message and
        // stays installed.
        for (LanguageInfo info : languageInfoList) {
            info.setLanguageManagerCode(0);
            info.setLanguageManagerResult("");
            if (info.getStatus() == 3) {
                info.setLanguageManagerCode(14);
                info.setLanguageManagerResult(context.getString(R.string.remove_lan_using));
                continue;
            }
            // When the removed id is the hot-switch key, the key becomes -1 and the switch is
            // flagged for refresh.
            if (info.getId() == RunConfig.getHotSwitchKey()) {
                RunConfig.setHotSwitchKey(-1);
                InputModeHelper.setSwitchNeedRefresh(true);
            }
            languageService.removeLanguage(info);
        }
        // Directories are deleted on another thread after all service removals, skipping the same
        // status 3 items.
        AsyncExecutor.execute(() -> {
            for (LanguageInfo info : languageInfoList) {
                if (info.getStatus() == 3) {
                    continue;
                }
                FileUtils.deleteFile(info.getInstallDir());
            }
        });
        // The callback receives the whole list, skipped items included with their code 14, plus
        // the installed map read after the removals.
        callback.onRemoveCallBackBatch(languageInfoList, languageService.getInstalledLanguages(true));
    }

    @Override
    public void removeLanguage(LanguageInfo info, @NonNull ILanguageOpLocalCallback callback) {
        if (info == null || callback == null) return;
        if (info.getStatus() == 3) {
            if (callback != null) {
                callback.onRemoveCallBack(info, context.getString(R.string.remove_lan_using), 14, null);
            }
            return;
        }
        if (info.getId() == RunConfig.getHotSwitchKey()) {
            RunConfig.setHotSwitchKey(-1);
            InputModeHelper.setSwitchNeedRefresh(true);
        }
        languageService.removeLanguage(info);
        if (callback != null) {
            // The installed map is read after the service removal; the directory deletion is only
            // queued after this callback returns.
            callback.onRemoveCallBack(info, "", 0, languageService.getInstalledLanguages(true));
        }
        AsyncExecutor.execute(() -> FileUtils.deleteFile(info.getInstallDir()));
    }

    @Override
    public void updateLanguage(LanguageInfo info, @NonNull ILanguageOpLocalCallback callback) {
        if (info == null || callback == null) {
            return;
        }
        languageService.updateLanguage(info);
    }

    @Override
    public void updateToSelectLanguage(int languageId, @NonNull ILanguageOpLocalCallback callback) {
        LanguageInfo target = getLanguageInfo(languageId);
        languageService.updateToSelectLanguage(target.getId(), null);
    }

    @Override
    public void switchLanguage(LanguageInfo targetInfo, @NonNull ILanguageOpLocalCallback callback) {
        if (targetInfo == null || callback == null) {
            return;
        }
        // A status below 1 counts as not installed; this and each refusal below reports code 15.
        if (targetInfo.getStatus() < 1) {
            if (callback != null) {
                callback.onSwitchCallBack("has not installed ", 15, null);
            }
            return;
        }
        LanguageInfo currentIndoInfo = languageService.getCurrentLanguage();
        if (currentIndoInfo == null) {
            if (callback != null) {
                callback.onSwitchCallBack("current null ", 15, null);
            }
            return;
        }
        // When the target equals the current language, only its layout can change. Differing
        // non-null layouts go to switchLayoutInfo, while identical or missing layouts are refused.
        if (targetInfo.equals(currentIndoInfo)) {
            if (currentIndoInfo.getCurrentLayoutInfo() != null && targetInfo.getCurrentLayoutInfo() != null) {
                if (!currentIndoInfo.getCurrentLayoutInfo().equals(targetInfo.getCurrentLayoutInfo())) {
                    languageService.switchLayoutInfo(targetInfo, callback);
                } else {
                    if (callback != null) {
                        callback.onSwitchCallBack("cannot swicth to a using language ", 15, null);
                    }
                }
            } else {
                if (callback != null) {
                    callback.onSwitchCallBack("layout info maybe null ", 15, null);
                }
            }
        } else {
            languageService.switchLanguage(targetInfo, currentIndoInfo, callback);
        }
    }

    @Override
    public void updateByInstallLanguage(LanguageInfo info, ILanguageOpLocalCallback callback) {
        languageService.updateByInstallLanguage(info, callback);
    }

    @Override
    public void installLanguage(String resPath, String locale, String version,
                                @LanguageConstant.InstallType int installType,
                                @NonNull ILanguageOpLocalCallback callback) {

        BaseLanguageItemData itemData = new BaseLanguageItemData();
        itemData.setmLocale(locale);
        itemData.setmVersion(version);
        // Example: if itemData reports locale hi and version 3, the path is <files
        // dir>/language/hi/3/ with a trailing separator, and the same path is the install target
        // below.
        String path = FileUtils.getFilesDirStr(context) + File.separator + "language"
                + File.separator + itemData.getLocale()
                + File.separator + itemData.getVersion() + File.separator;
        boolean isPathExist = new File(path).exists();
        // An existing directory that yields a LanguageInfo is added directly and no install
        // starts. If reading it throws, code 7 is reported and execution continues to the install
        // below.
        if (isPathExist) {
            try {
                LanguageInfo info = languageService.getLanguageFromPath(path, itemData, itemData.getVersion());
                if (info != null) {
                    addLanguage(info, callback);
                    return;
                }
            } catch (Throwable e) {
                callback.onAddCallBack(null, e.toString(), 7, null);
            }
        }
        // Types 0 and 1 resolve the language from this path once installed, type 2 may instead
        // update an existing record, and any other type starts nothing.
        switch (installType) {
            case 0:
            case 1:
                languageService.installLanguage(
                        resPath, path, version,
                        installType,
                        new InstallWithPathListener(this, path, itemData, callback)
                );
                break;
            case 2:
                languageService.installLanguage(
                        resPath, path, version,
                        installType,
                        new CloudInstallListener(this, itemData, callback)
                );
                break;
        }
    }

    @Override
    public void onLoadFinished(Map<Integer, LanguageInfo> mCacheLangMaps) {

    }
}
