/*
 * All reads and writes of the language map hold this object's monitor, but the callbacks run after
 * the lock is released, each given a freshly built map of all entries. Status changes are made on
 * the same LanguageInfo objects the map holds, so callers holding one see them. Only
 * switchLanguage tells the registered change listeners. Parsing and installing go to the parser
 * and install manager and leave the map unchanged.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.input.language.BaseLanguageItemData;
import com.iflytek.inputmethod.depend.input.language.ILanguageOpLocalCallback;
import com.iflytek.inputmethod.depend.input.language.OnLanguageChangeListener;
import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;
import com.iflytek.inputmethod.depend.input.language.constant.LanguageConstant;
import com.iflytek.inputmethod.depend.input.language.install.LanguageInfoParser;
import com.iflytek.inputmethod.depend.input.language.install.LanguageInstallManager;
import com.iflytek.inputmethod.depend.input.language.install.LanguageUtils;
import com.iflytek.inputmethod.service.data.interfaces.ILanguage;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Map;

/**
 * The data service's language module: the installed languages by id, kept in memory for the
 * process. It starts with the built-in Chinese (in use) and English; the language in LAY_USING
 * state is the current one.
 */
class LanguageDataImpl implements ILanguage {

    /**
     * Insertion order is kept: Chinese, English, then additions. Putting an id again keeps its
     * place, so getCurrentLanguage returns the first LAY_USING entry in this order.
     */
    private final Map<Integer, LanguageInfo> languages = new LinkedHashMap<>();
    private final LanguageInstallManager installManager;
    private final LanguageInfoParser parser;
    /**
     * Copy-on-write lets switchLanguage loop over the listeners outside the lock while others
     * register.
     */
    private final List<OnLanguageChangeListener> changeListeners = new CopyOnWriteArrayList<>();

    LanguageDataImpl(Context context) {
        installManager = new LanguageInstallManager(context);
        parser = new LanguageInfoParser(context);
        LanguageInfo chinese = LanguageUtils.getCompatibleChinseseInner();
        LanguageInfo english = LanguageUtils.getCompatibleEnglishInner();
        languages.put(chinese.getId(), chinese);
        languages.put(english.getId(), english);
    }

    @Override
    public synchronized LanguageInfo getCurrentLanguage() {
        for (LanguageInfo info : languages.values()) {
            if (info.getStatus() == LanguageConstant.LAY_USING) {
                return info;
            }
        }
        // Null when no entry is in LAY_USING, for instance after the one in use was removed.
        return null;
    }

    @Override
    public synchronized LanguageInfo getLanguageInfo(int languageId) {
        return languages.get(languageId);
    }

    @Override
    public synchronized Map<Integer, LanguageInfo> getInstalledLanguages(boolean allStatus) {
        Map<Integer, LanguageInfo> result = new LinkedHashMap<>();
        for (LanguageInfo info : languages.values()) {
            // With allStatus false, uninstalled entries are left out. The map is new, but its
            // values are the stored objects.
            if (allStatus || info.getStatus() != LanguageConstant.LAY_UNINSTALL) {
                result.put(info.getId(), info);
            }
        }
        return result;
    }

    @Override
    public LanguageInfo getLanguageFromPath(String path, BaseLanguageItemData itemData, String version) {
        return parser.parse(path, itemData, version);
    }

    @Override
    public void addLanguage(LanguageInfo info, LanguageInfo currentInfo, ILanguageOpLocalCallback callback) {
        synchronized (this) {
            // Only an uninstalled info is promoted, to LAY_USED_INSTALLED; any other status,
            // LAY_USING included, is stored as given.
            if (info.getStatus() == LanguageConstant.LAY_UNINSTALL) {
                info.setStatus(LanguageConstant.LAY_USED_INSTALLED);
            }
            languages.put(info.getId(), info);
        }
        // The snapshot is taken after the lock is released, so a concurrent change may already
        // show in it.
        if (callback != null) {
            callback.onAddCallBack(info, "", 0, getInstalledLanguages(true));
        }
    }

    @Override
    public synchronized void removeLanguage(LanguageInfo info) {
        languages.remove(info.getId());
    }

    @Override
    public synchronized void updateLanguage(LanguageInfo info) {
        languages.put(info.getId(), info);
    }

    @Override
    public void updateToSelectLanguage(int languageId, ILanguageOpLocalCallback callback) {
        synchronized (this) {
            LanguageInfo info = languages.get(languageId);
            // This only enables the language, it never makes it current; an unknown id changes
            // nothing, yet the callback still runs.
            if (info != null && info.getStatus() != LanguageConstant.LAY_USING) {
                info.setStatus(LanguageConstant.LAY_USED_ENABLE);
            }
        }
        if (callback != null) {
            callback.onSwitchCallBack("", 0, getInstalledLanguages(true));
        }
    }

    @Override
    public void updateByInstallLanguage(LanguageInfo info, ILanguageOpLocalCallback callback) {
        // The current language is read under one lock hold and the add takes another.
        addLanguage(info, getCurrentLanguage(), callback);
    }

    @Override
    public void switchLanguage(LanguageInfo targetInfo, LanguageInfo currentInfo, ILanguageOpLocalCallback callback) {
        synchronized (this) {
            // The monitor is reentrant, so this synchronized call does not block here.
            LanguageInfo current = getCurrentLanguage();
            // Compared by reference: if the target is another object with the current one's id,
            // the stored one becomes LAY_USED_ENABLE and is then replaced in the map by the
            // target.
            if (current != null && current != targetInfo) {
                current.setStatus(LanguageConstant.LAY_USED_ENABLE);
            }
            if (targetInfo != null) {
                targetInfo.setStatus(LanguageConstant.LAY_USING);
                languages.put(targetInfo.getId(), targetInfo);
            }
        }
        if (callback != null) {
            callback.onSwitchCallBack("", 0, getInstalledLanguages(true));
        }
        // Listeners fire when the target differs by reference from the caller's currentInfo, not
        // from the stored current language.
        if (targetInfo != null && targetInfo != currentInfo) {
            for (OnLanguageChangeListener listener : changeListeners) {
                listener.notifyInputLangChanged(targetInfo, currentInfo);
            }
        }
    }

    @Override
    public void registerOnLanguageChangeListener(OnLanguageChangeListener listener) {
        // Null and already registered listeners (by equals) are skipped, so each is told once per
        // switch.
        if (listener != null && !changeListeners.contains(listener)) {
            changeListeners.add(listener);
        }
    }

    @Override
    public void switchLayoutInfo(LanguageInfo targetInfo, ILanguageOpLocalCallback callback) {
        synchronized (this) {
            LanguageInfo current = getCurrentLanguage();
            // Only a layout for the language in use, with a layout set, is copied onto the stored
            // current object. Any other target changes nothing, yet the callback still runs.
            if (current != null && targetInfo != null && current.getId() == targetInfo.getId()
                    && targetInfo.getCurrentLayoutInfo() != null) {
                current.setCurrentLayout(targetInfo.getCurrentLayoutInfo());
            }
        }
        if (callback != null) {
            callback.onSwitchCallBack("", 0, getInstalledLanguages(true));
        }
    }

    /** The manager unpacks the package into its own folder under the files dir, not installPath. */
    @Override
    public void installLanguage(String resPath, String installPath, String version, int installType,
                                LanguageInstallManager.LocalInstallResultListener listener) {
        if (installType == LanguageConstant.INSTALL_TYPE_ASSET) {
            installManager.installAssets(resPath, version, listener);
        } else {
            installManager.installInPath(resPath, null, version, listener);
        }
    }
}
