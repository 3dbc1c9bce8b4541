package app;

import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.depend.plugin.entities.PluginData;
import com.iflytek.inputmethod.depend.plugin.interfaces.OnPluginResultListener;
import com.iflytek.inputmethod.plugin.external.interfaces.IPluginInitFinish;
import com.iflytek.inputmethod.service.data.interfaces.IPluginWrapper;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the plugin host: this build loads no plugin packages, so the data service's
 * plugins are only the data handed to its pool, kept in memory by id. Disabling keeps the data
 * but hides it from the enabled look-ups; uninstalling drops it.
 */
class PluginDataPool implements IPluginWrapper {

    private final Map<String, PluginData> pool = new LinkedHashMap<>();
    private final Set<String> disabled = new HashSet<>();

    /** Outcomes are not reported: no plugin package is ever run or installed here. */
    @Override
    public void setPluginResultListener(OnPluginResultListener listener) {
    }

    @Override
    public synchronized PluginData getPluginData(String id) {
        return disabled.contains(id) ? null : pool.get(id);
    }

    @Override
    public synchronized Map<String, PluginData> getPluginDatas() {
        return new LinkedHashMap<>(pool);
    }

    @Override
    public synchronized PluginData getApkPluginData(String id, boolean install) {
        return pool.get(id);
    }

    @Override
    public synchronized void enable(String id) {
        disabled.remove(id);
    }

    @Override
    public synchronized void disable(String id) {
        disabled.add(id);
    }

    @Override
    public void uninstall(String id, DownloadExtraBundle extra) {
        deletePluginData(id);
    }

    @Override
    public void updateNormalApkPluginData(String id) {
    }

    @Override
    public synchronized void updatePlugin2Db(PluginData data) {
        pool.put(data.getPluginId(), data);
    }

    @Override
    public synchronized void addToDataPool(String id, PluginData data) {
        pool.put(id, data);
    }

    @Override
    public synchronized void deletePluginData(String id) {
        pool.remove(id);
        disabled.remove(id);
    }

    /** There is no plugin package to load, so loading has finished already. */
    @Override
    public void setPluginInitFinishListener(IPluginInitFinish listener) {
        if (listener != null) {
            listener.onPluginInitFinish();
        }
    }

    /** A notice cannot update or run a plugin that is never loaded. */
    @Override
    public void processBackgroundPlugin(NoticeItem item) {
    }
}
