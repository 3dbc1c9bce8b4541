package app;

import android.text.TextUtils;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.service.data.interfaces.ISkin;

/**
 * Handles a skin notice (type 1027) off the main thread: within the notice's time window it
 * enables the built-in skin whose id the notice's business type names. Each notice is applied once;
 * a notice naming no built-in skin does nothing.
 */
public class BackgroundSkinNoticeTask implements Runnable {

    static final String KEY_LAST_SKIN_NOTICE_ID = "last_background_skin_notice_id";

    private final ImeManager2 ime;
    private final NoticeItem item;

    public BackgroundSkinNoticeTask(ImeManager2 ime, NoticeItem item) {
        this.ime = ime;
        this.item = item;
    }

    @Override
    public void run() {
        if (item == null || TextUtils.isEmpty(item.mBusinessType) || ime.dataService == null) {
            return;
        }
        long now = System.currentTimeMillis();
        if ((item.mStartTime > 0 && now < item.mStartTime) || (item.mEndTime > 0 && now > item.mEndTime)) {
            return;
        }
        if (RunConfig.getLong(KEY_LAST_SKIN_NOTICE_ID, -1) == item.mMsgId) {
            return;
        }
        ISkin skin = ime.dataService.getSkin();
        if (skin == null || skin.getInnerThemeItem(item.mBusinessType) == null) {
            return;
        }
        RunConfig.setLong(KEY_LAST_SKIN_NOTICE_ID, item.mMsgId);
        skin.enableInnerTheme(item.mBusinessType, null);
    }
}
