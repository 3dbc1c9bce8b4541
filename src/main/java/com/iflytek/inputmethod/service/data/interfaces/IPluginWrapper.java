package com.iflytek.inputmethod.service.data.interfaces;

import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;

import com.iflytek.inputmethod.plugin.external.interfaces.IPluginInitFinish;

import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.plugin.entities.PluginData;
import com.iflytek.inputmethod.depend.plugin.interfaces.OnPluginResultListener;

import java.util.Map;

/**
 * The installed plugins: their data by id, enabling, disabling and removing them, and the
 * listener told how such operations end.
 */
public interface IPluginWrapper {

    void setPluginResultListener(OnPluginResultListener listener);

    PluginData getPluginData(String id);

    Map<String, PluginData> getPluginDatas();

    PluginData getApkPluginData(String id, boolean install);

    void enable(String id);

    void disable(String id);

    void uninstall(String id, DownloadExtraBundle extra);

    void updateNormalApkPluginData(String id);

    void updatePlugin2Db(PluginData data);

    void addToDataPool(String id, PluginData data);

    void deletePluginData(String id);

    /** Sets the listener told when the plugins have been loaded and started. */
    void setPluginInitFinishListener(IPluginInitFinish listener);

    /** Handles a notice that asks for a plugin to be updated or run in the background. */
    void processBackgroundPlugin(NoticeItem item);
}
