package com.iflytek.inputmethod.depend.assistapp;

import android.content.Intent;
import android.os.IInterface;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;

/**
 * The notice service of the assist process, as the input method reaches it through its binder:
 * notices are added, shown as notifications or float windows, marked previewed, checked when
 * input starts and saved.
 */
public interface INoticeBinder extends IInterface {

    void addNoticeData(NoticeItem item) throws RemoteException;

    void saveNotice() throws RemoteException;

    void postNotification(long id, Intent intent, Intent extraIntent, String title, String content,
                          boolean flag) throws RemoteException;

    void postNotificationWithSubTitle(long id, Intent intent, Intent extraIntent, String title, String content,
                           String subTitle, boolean flag) throws RemoteException;

    void postNotificationImeUse(long id, Intent intent, Intent extraIntent, String title, String content,
                                boolean flag) throws RemoteException;

    void postNotifyFloatWindow(NoticeItem item) throws RemoteException;

    void cancelNotification(long id) throws RemoteException;

    void cancelNotificationByKey(String key) throws RemoteException;

    void checkNoticeOnInputStart(String key) throws RemoteException;

    void checkNoticeOnInputStartView() throws RemoteException;

    void setMenuNoticePreviewed(int index) throws RemoteException;

    void setAllMenuNoticePreviewed() throws RemoteException;

    void setAllMenuTextNoticePreviewed() throws RemoteException;

    void resetLogoHighLight() throws RemoteException;
}
