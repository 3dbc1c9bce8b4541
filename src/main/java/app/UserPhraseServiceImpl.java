package app;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.inputmethod.depend.input.userphrase.IUserPhraseService;
import com.iflytek.inputmethod.depend.input.userphrase.UserPhraseUtils;
import com.iflytek.inputmethod.depend.input.userphrase.entities.UserGroupItem;
import com.iflytek.inputmethod.depend.userphrase.UserPhraseListener;
import com.iflytek.inputmethod.service.data.interfaces.IUserPhrase;
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener;

/**
 * Adds a text to the user's phrases: into the group of that name (made when there is none yet),
 * then the groups are saved and the listener hears the outcome with the hint to show. Empty text,
 * no phrase data, a text the group already holds, a full group or one group too many is not added.
 */
public class UserPhraseServiceImpl implements IUserPhraseService {

    private final Context context;
    private final IUserPhrase userPhrase;

    public UserPhraseServiceImpl(Context context, IUserPhrase userPhrase) {
        this.context = context;
        this.userPhrase = userPhrase;
    }

    @Override
    public void addUserPhrase(final String content, final String groupName, final UserPhraseListener listener) {
        if (TextUtils.isEmpty(content) || userPhrase == null) {
            if (listener != null) {
                listener.onAddPhraseResult(false, null);
            }
            return;
        }
        userPhrase.get(new OnSimpleFinishListener<Object>() {
            @Override
            public void onFinish(Object result) {
                boolean added = result instanceof UserPhraseGroupStore
                        && add((UserPhraseGroupStore) result, content, groupName);
                if (listener != null) {
                    listener.onAddPhraseResult(added, added ? context.getString(R.string.user_phrase_added) : null);
                }
            }
        });
    }

    /**
     * Not added when the group already holds the text, is full, or would be a new group beyond
     * the limit of groups.
     */
    private boolean add(UserPhraseGroupStore groups, String content, String groupName) {
        int index = -1;
        for (int i = 0; i < groups.size(); i++) {
            UserGroupItem item = groups.getItem(i);
            if (item != null && TextUtils.equals(item.mName, groupName)) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            UserGroupItem group = groups.getItem(index);
            if (group.size() >= UserPhraseUtils.getMaxRowSize()) {
                return false;
            }
            for (int i = 0; i < group.size(); i++) {
                if (TextUtils.equals(group.getContent(i), content)) {
                    return false;
                }
            }
        } else if (groups.size() >= UserPhraseUtils.getMaxGroupSize()) {
            return false;
        }
        if (index < 0) {
            UserGroupItem item = new UserGroupItem();
            item.mName = groupName;
            groups.addItem(item);
            index = groups.size() - 1;
        }
        groups.addContent(index, content);
        userPhrase.save(groups, null);
        return true;
    }
}
