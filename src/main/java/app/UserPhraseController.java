/*
 * Host operations that a phrase page calls: reading display flags, loading groups and phrase data,
 * inserting or adding phrases, opening the editor and logging.
 */
package app;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;
import com.iflytek.inputmethod.depend.input.userphrase.entities.NewUserPhraseData;
import com.iflytek.inputmethod.depend.input.userphrase.entities.UserGroupItem;

import java.util.Map;

public interface UserPhraseController {
    void addPhrase(NewUserPhraseData newUserPhraseData);

    void insertPhrase(String content, int type, String classify);

    boolean isAddEntryDisabled();

    boolean isNewPhraseHidden();

    boolean isUserPhraseDisabled();

    /**
     * UserPhrasePagerAdapter passes itself here and reads the page position back from the
     * listener's extra argument.
     */
    void loadGroupItems(int group, OnFinishListener<UserGroupItem> onFinishListener);

    void loadPhraseData(int group, UserPhraseListPage.OnPhraseDeleteListener onPhraseDeleteListener);

    void openPhraseEditor(int index);

    void sendUserPhraseOp(Map<String, String> map);
}
