package app;

import com.iflytek.inputmethod.depend.lovers.contents.MessageContents;
import com.iflytek.inputmethod.depend.lovers.entities.MessageInfo;
import com.iflytek.inputmethod.depend.lovers.helper.LoverHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * The unread burn-after-reading messages, newest first, for the read-destroy dialog.
 */
public final class UnreadMessageListProvider implements Function0<List<MessageInfo>> {

    public static final UnreadMessageListProvider INSTANCE = new UnreadMessageListProvider();

    private UnreadMessageListProvider() {
    }

    @Override
    public List<MessageInfo> invoke() {
        List<MessageInfo> list = new ArrayList<>(LoverHelper.Companion.getInstance().getUnreadMsgList(MessageContents.TYPE_MSG_READ));
        Collections.sort(list, new Comparator<MessageInfo>() {
            @Override
            public int compare(MessageInfo a, MessageInfo b) {
                return Long.compare(b.getCreateTime(), a.getCreateTime());
            }
        });
        return list;
    }
}
