package com.iflytek.inputmethod.depend.notice.api;

import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;

/**
 * The notice service as the input method uses it: it holds the notices of the assist process,
 * tells the registered listener of each one to show, and answers which notice of a type is
 * current and whether a menu entry carries a superscript.
 */
public interface NoticeManager {

    void registerOnNoticeListener(OnNoticeListener listener);

    void cancelNotification(long id);

    void save();

    /** Drops the notices shown on the menu entry itemId. */
    void removeListMenuItem(int itemId);

    /** Whether a current notice of the type asks for a superscript on its entry. */
    boolean isNoticeNeedSuperScript(int type);

    /** The current notice of the type, or null. */
    NoticeItem getlNoticeDataByType(int type);
}
