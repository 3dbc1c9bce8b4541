package app;

import android.text.TextUtils;

import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.depend.search.SearchPlanPublicData;

/**
 * Turns the search plan of the custom candidate position into the custom candidate notice (type
 * 1034) the candidate line shows: the plan's id as the message id, its content as the title, its
 * icon as the picture and its action parameters as the prompt.
 */
final class NoticeItemBuilder {

    static final int TYPE_CUSTOM_CAND = 1034;

    private NoticeItemBuilder() {
    }

    static NoticeItem build(SearchPlanPublicData plan) {
        NoticeItem item = new NoticeItem();
        item.mMsgId = messageId(plan.mPlanId);
        item.mTypeId = TYPE_CUSTOM_CAND;
        item.mBusinessType = plan.mSusMode;
        item.mTitle = plan.mContent;
        item.mPicUrl = plan.mIconUrl;
        item.mPrompt = plan.mActionParams;
        return item;
    }

    /** A numeric plan id is the message id itself; any other id gives its hash. */
    private static long messageId(String planId) {
        if (TextUtils.isEmpty(planId)) {
            return 0;
        }
        try {
            return Long.parseLong(planId);
        } catch (NumberFormatException e) {
            return planId.hashCode();
        }
    }
}
