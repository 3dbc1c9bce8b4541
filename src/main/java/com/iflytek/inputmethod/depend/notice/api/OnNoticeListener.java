package com.iflytek.inputmethod.depend.notice.api;

import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;

/**
 * Told of each notice the notice manager hands to the input method to show; noSound asks that it
 * be shown without its sound.
 */
public interface OnNoticeListener {

    void onNotice(NoticeItem item, boolean noSound);
}
