/*
 * Declares the older download API. Calls that name a url act on one task, calls that take an int
 * type act on every task of that type, and the All variants act on every task. bindObserver ties a
 * callback to one type, and unBindObserver releases it.
 */
package com.iflytek.inputmethod.depend.download;

import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;

import java.util.ArrayList;

/**
 * Downloads by url with an int download type and notification flags, and tells bound
 * DownloadTaskCallBacks about the tasks of a type (see DownloadHelperImpl).
 */
public interface DownloadHelper {

    void setDownloadDisplay();

    void download(int type, String title, String description, String url, String filename, int noti, String backupLinkUrl);

    void download(int type, String title, String description, String url, String filename, String mimeType, int noti, String backupLinkUrl);

    void download(int type, String title, String description, String url, String filename, DownloadExtraBundle bundle, int noti);

    void download(int type, String title, String description, String url, String filename, String mimeType, DownloadExtraBundle bundle, int noti);

    void addTaskNotDownload(int type, String title, String description, String url, String filename, DownloadExtraBundle bundle, int noti);

    void resume(String url);

    void resumeAll();

    void restart(String url);

    void stop(String url);

    void stopAll();

    void remove(String url);

    /**
     * Overloaded with remove(String): passing an int selects this by-type form.
     */
    void remove(int type);

    void removeAll();

    void changeVisibility(String url, boolean visible);

    void changeAllVisibility(boolean visible);

    ArrayList<DownloadObserverInfo> getAllDownloadInfos();

    ArrayList<DownloadObserverInfo> getDownloadInfo(int type);

    /**
     * The url form returns one task's info, while the int form above returns a list for the whole
     * type.
     */
    DownloadObserverInfo getDownloadInfo(String url);

    void hideDownload();

    void destory();

    void bindObserver(int type, DownloadTaskCallBack callBack);

    void unBindObserver(DownloadTaskCallBack callBack);
}
