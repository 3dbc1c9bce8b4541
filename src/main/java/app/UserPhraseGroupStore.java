package app;

import com.iflytek.inputmethod.depend.input.userphrase.entities.NewUserPhraseData;
import com.iflytek.inputmethod.depend.input.userphrase.entities.UserGroupItem;

import java.util.ArrayList;

/**
 * The user's phrase groups in their shown order. Each group keeps its phrases; an index that is
 * out of range leaves the store unchanged and reads give null.
 */
public class UserPhraseGroupStore {

    private final ArrayList<UserGroupItem> items = new ArrayList<>();

    public int size() {
        return items.size();
    }

    public ArrayList<UserGroupItem> getItems() {
        return items;
    }

    public UserGroupItem getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public void addItem(UserGroupItem item) {
        items.add(item);
    }

    /** A position past the end appends the group. */
    public void addItem(int position, UserGroupItem item) {
        items.add(Math.max(0, Math.min(position, items.size())), item);
    }

    public void updateItem(int index, UserGroupItem item) {
        if (getItem(index) != null && item != null) {
            items.set(index, item);
        }
    }

    public void updateItemName(int index, String name) {
        UserGroupItem item = getItem(index);
        if (item != null) {
            item.mName = name;
        }
    }

    public void deleteItem(int index) {
        if (getItem(index) != null) {
            items.remove(index);
        }
    }

    public NewUserPhraseData getContent(int groupIndex, int contentIndex) {
        ArrayList<NewUserPhraseData> phrases = phrasesOf(groupIndex);
        if (phrases == null || contentIndex < 0 || contentIndex >= phrases.size()) {
            return null;
        }
        return phrases.get(contentIndex);
    }

    public void addContent(int groupIndex, String content) {
        ArrayList<NewUserPhraseData> phrases = phrasesOf(groupIndex);
        if (phrases != null) {
            phrases.add(new NewUserPhraseData(content));
        }
    }

    public void updateContent(int groupIndex, int contentIndex, String content) {
        NewUserPhraseData data = getContent(groupIndex, contentIndex);
        if (data != null) {
            data.mContent = content;
        }
    }

    public void deleteContent(int groupIndex, int contentIndex) {
        if (getContent(groupIndex, contentIndex) != null) {
            phrasesOf(groupIndex).remove(contentIndex);
        }
    }

    private ArrayList<NewUserPhraseData> phrasesOf(int groupIndex) {
        UserGroupItem item = getItem(groupIndex);
        return item != null ? item.getUserPhraseDatas() : null;
    }
}
