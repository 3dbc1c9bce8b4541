/*
 * Splits its calls two ways. The local notice list is handled at once, under the list's lock:
 * adding, removing by show id, and lookup by type. Every other call, and each add as well, only
 * queues a task in the serial group "notice", so tasks run in the order the calls were made. Each
 * task is handed this manager.
 */
package com.iflytek.inputmethod.depend.assist.services;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import com.iflytek.inputmethod.depend.assistapp.INoticeBinder;
import com.iflytek.inputmethod.depend.notice.api.NoticeManager;
import com.iflytek.inputmethod.depend.notice.api.OnNoticeListener;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.sdk.thread.AsyncExecutor;

import app.NoticeAddTask;
import app.NoticeCancelByKeyTask;
import app.NoticeCancelTask;
import app.NoticeFloatWindowTask;
import app.NoticeImeUsePostTask;
import app.NoticeInputStartCheckTask;
import app.NoticeInputStartViewCheckTask;
import app.NoticeLogoResetTask;
import app.NoticeMenuPreviewedByIndexTask;
import app.NoticeMenuPreviewedTask;
import app.NoticeMenuTextPreviewedTask;
import app.NoticePostTask;
import app.NoticePostWithTextTask;
import app.NoticeSaveTask;
import app.PostNotificationRunnable;

/**
 * The input method's side of the notice service: each call becomes a task that runs in order on
 * a background thread and hands the call to the assist process's binder. While no binder is
 * bound, the calls are dropped. The notices added here are also kept for the input method's
 * questions by type, and the registered listener is told of each to show it.
 */
public class NoticeManagerImpl implements NoticeManager {

    /**
     * All tasks share this one group name, so a save queued after an add runs after that add.
     */
    private static final String SERIAL_GROUP = "notice";

    /** The bound binder of the assist process's notice service, or null. */
    public volatile INoticeBinder mAssistBinder;

    /**
     * Kept in insertion order, and every access holds its lock. Lookups scan from the end, so the
     * newest matching notice wins.
     */
    private final List<NoticeItem> notices = new ArrayList<>();
    /**
     * Volatile, so a listener set on one thread is seen by addNoticeData on another. Only one
     * listener is kept: a new one replaces the old, and null clears it.
     */
    private volatile OnNoticeListener listener;

    public NoticeManagerImpl(INoticeBinder assistBinder) {
        mAssistBinder = assistBinder;
    }

    private void post(Runnable task) {
        AsyncExecutor.executeSerial(task, SERIAL_GROUP);
    }

    public void addNoticeData(NoticeItem item) {
        // A null item is neither stored nor reported, but its add task is still queued.
        if (item != null) {
            synchronized (notices) {
                notices.add(item);
            }
            // Read once into a local, so a listener swapped at the same moment cannot be changed
            // between the null check and the call. The call runs after the lock is released.
            OnNoticeListener l = listener;
            if (l != null) {
                l.onNotice(item, false);
            }
        }
        post(new NoticeAddTask(this, item));
    }

    @Override
    public void registerOnNoticeListener(OnNoticeListener listener) {
        this.listener = listener;
    }

    @Override
    public void removeListMenuItem(int itemId) {
        synchronized (notices) {
            // Walks backwards so that removing an item does not shift indices still to be visited.
            // Every item with that show id is removed, duplicates included.
            for (int i = notices.size() - 1; i >= 0; i--) {
                if (notices.get(i).mShowId == itemId) {
                    notices.remove(i);
                }
            }
        }
    }

    @Override
    public boolean isNoticeNeedSuperScript(int type) {
        NoticeItem item = getlNoticeDataByType(type);
        // Needs a positive badge count on the current notice of that type; with no current notice
        // the answer is false.
        return item != null && item.mBadge > 0;
    }

    @Override
    public NoticeItem getlNoticeDataByType(int type) {
        // Taken once, so every item is tested against the same instant.
        long now = System.currentTimeMillis();
        synchronized (notices) {
            for (int i = notices.size() - 1; i >= 0; i--) {
                NoticeItem item = notices.get(i);
                // A start or end of 0 or less means no bound. The start is inclusive and the end
                // exclusive: with start 1000 and end 2000, now 1000 matches and now 2000 does not.
                if (item.mTypeId == type && (item.mStartTime <= 0 || item.mStartTime <= now)
                        && (item.mEndTime <= 0 || item.mEndTime > now)) {
                    return item;
                }
            }
        }
        return null;
    }

    @Override
    public void save() {
        // Queued behind any add tasks still pending.
        post(new NoticeSaveTask(this));
    }

    public void postNotification(long id, Intent intent, Intent extraIntent, String title, String content,
                                 boolean flag) {
        post(new NoticePostTask(this, id, intent, extraIntent, title, content, flag));
    }

    public void postNotification(long id, Intent intent, Intent extraIntent, String title, String content,
                                 String subTitle, boolean flag) {
        post(new NoticePostWithTextTask(this, id, intent, extraIntent, title, content, subTitle, flag));
    }

    /** A notification that opens the app of packageName with the given action. */
    public void postAppNotification(long id, Intent intent, Intent extraIntent, String packageName,
                                    String action, boolean isSilent) {
        post(new PostNotificationRunnable(this, id, intent, extraIntent, packageName, action, isSilent));
    }

    public void postNotificationImeUse(long id, Intent intent, Intent extraIntent, String title,
                                       String content, boolean flag) {
        post(new NoticeImeUsePostTask(this, id, intent, extraIntent, title, content, flag));
    }

    public void postNotifyFloatWindow(NoticeItem item) {
        post(new NoticeFloatWindowTask(this, item));
    }

    @Override
    public void cancelNotification(long id) {
        post(new NoticeCancelTask(this, id));
    }

    public void cancelNotificationByKey(String key) {
        post(new NoticeCancelByKeyTask(this, key));
    }

    public void checkNoticeOnInputStart(String key) {
        post(new NoticeInputStartCheckTask(this, key));
    }

    public void checkNoticeOnInputStartView() {
        post(new NoticeInputStartViewCheckTask(this));
    }

    public void setMenuNoticePreviewed(int index) {
        post(new NoticeMenuPreviewedByIndexTask(this, index));
    }

    public void setAllMenuNoticePreviewed() {
        post(new NoticeMenuPreviewedTask(this));
    }

    public void setAllMenuTextNoticePreviewed() {
        post(new NoticeMenuTextPreviewedTask(this));
    }

    public void resetLogoHighLight() {
        post(new NoticeLogoResetTask(this));
    }
}
