package app;

import android.content.Context;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.depend.input.userphrase.entities.NewUserPhraseData;
import com.iflytek.inputmethod.depend.input.userphrase.entities.UserGroupItem;
import com.iflytek.inputmethod.service.data.interfaces.IUserPhrase;
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.FileInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The data service's user phrases: the user's phrase groups, kept as JSON in the app's files
 * folder ([{"name", "type", "phrases": [...]}]). The build carries no inner fast-reply phrases, so
 * that list is empty.
 */
class UserPhraseData implements IUserPhrase {

    private final File file;

    UserPhraseData(Context context) {
        file = new File(FileUtils.getFilesDirStr(context), "user_phrase.json");
    }

    @Override
    public void get(OnSimpleFinishListener<Object> listener) {
        listener.onFinish(read());
    }

    @Override
    public void getInnerPhrase(OnSimpleFinishListener<Object> listener) {
        listener.onFinish(new ArrayList<InnerPhraseItem>());
    }

    @Override
    public void save(UserPhraseGroupStore groups, OnSimpleFinishListener<Boolean> listener) {
        boolean written = write(groups);
        if (listener != null) {
            listener.onFinish(written);
        }
    }

    @Override
    public synchronized void deleteContent(NewUserPhraseData data) {
        if (data == null || data.mContent == null) {
            return;
        }
        UserPhraseGroupStore groups = read();
        for (UserGroupItem item : groups.getItems()) {
            for (NewUserPhraseData phrase : item.getUserPhraseDatas()) {
                if (data.mContent.equals(phrase.mContent)) {
                    item.getUserPhraseDatas().remove(phrase);
                    write(groups);
                    return;
                }
            }
        }
    }

    private synchronized UserPhraseGroupStore read() {
        UserPhraseGroupStore groups = new UserPhraseGroupStore();
        if (!file.isFile()) {
            return groups;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONArray array = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                UserGroupItem item = new UserGroupItem();
                item.mName = json.optString("name");
                item.mType = json.optInt("type");
                item.mIndex = i;
                JSONArray phrases = json.optJSONArray("phrases");
                for (int j = 0; phrases != null && j < phrases.length(); j++) {
                    item.getUserPhraseDatas().add(new NewUserPhraseData(phrases.getString(j)));
                }
                groups.addItem(item);
            }
        } catch (IOException | JSONException e) {
            // an unreadable file gives no groups
        }
        return groups;
    }

    private synchronized boolean write(UserPhraseGroupStore groups) {
        try {
            JSONArray array = new JSONArray();
            for (UserGroupItem item : groups.getItems()) {
                JSONArray phrases = new JSONArray();
                for (NewUserPhraseData data : item.getUserPhraseDatas()) {
                    phrases.put(data.mContent);
                }
                array.put(new JSONObject().put("name", item.mName).put("type", item.mType).put("phrases", phrases));
            }
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(array.toString().getBytes(StandardCharsets.UTF_8));
            }
            return true;
        } catch (IOException | JSONException e) {
            return false;
        }
    }
}
