package app;

import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.input.emoji.EmojiUtils;
import com.iflytek.inputmethod.depend.main.services.IImeCore;
import com.iflytek.inputmethod.depend.main.services.IImeShow;

import com.iflytek.inputmethod.input.data.interfaces.InputData;

import java.io.File;
import java.util.Map;

/**
 * Commits what the emoji panels pick into the edited app: a unicode emoji as text (commit types
 * 0, 9 and 10), a chat app's bracket emoji as that app's code, or a picture of an emoji pack as a
 * file address (the picture commit types) when the app takes pictures.
 */
public class EmojiCommitter {

    /** Told the outcome of a commit; each panel listens to the part it needs. */
    public interface CommitCallback {

        /** A bracket emoji was committed; its title. */
        default void onCommitResult(String result) {
        }

        /** A picture could not be committed; why. */
        default void onCommitFailed(String error) {
        }

        /** Text was committed. */
        default void onInput(String text) {
        }
    }

    /** Decode type with which a picture's file address is committed. */
    private static final int DECODE_TYPE_PICTURE = 134217728;

    private final IImeCore mImeCore;
    private final IImeShow mImeShow;
    private InputData mInputData;

    public EmojiCommitter(IImeCore imeCore, IImeShow imeShow) {
        mImeCore = imeCore;
        mImeShow = imeShow;
    }

    /** The input data tells the committer which app's editor has the focus. */
    public void setInputData(InputData inputData) {
        mInputData = inputData;
    }

    /** Commits with the commit type the panel chose; {@code from} tells where the tap came from. */
    public void commit(EmojiCommitRequest request, int commitType, int from, CommitCallback callback) {
        if (request == null || mImeCore == null) {
            return;
        }
        switch (commitType) {
            case 0:
            case 9:
            case 10:
                commitText(emojiText(request), callback);
                break;
            default:
                if (!TextUtils.isEmpty(request.getTitle())) {
                    commitBracketEmoji(request, callback);
                } else {
                    commitPicture(request, callback);
                }
                break;
        }
    }

    /** Commits an emoji of the game keyboard's magic emoji into the app {@code packageName}. */
    public void commit(EmojiCommitRequest request, String packageName, CommitCallback callback) {
        if (request == null || mImeCore == null) {
            return;
        }
        if (request.isEmoji()) {
            commitText(emojiText(request), callback);
            return;
        }
        if (TextUtils.isEmpty(request.getPackageName())) {
            request.setPackageName(packageName);
        }
        request.setSupportCommitPicture(EmojiUtils.isSupportCommitPicture(request.getPackageName()));
        commitPicture(request, callback);
    }

    /**
     * Text was typed after a picture: the chat app's pending picture is no longer sent on its
     * own.
     */
    public void onTextCommitted() {
        EmojiUtils.setWXGifAutoSend(false);
        EmojiUtils.setWXPicAutoSend(false);
    }

    private static String emojiText(EmojiCommitRequest request) {
        return !TextUtils.isEmpty(request.getUniCode()) ? request.getUniCode() : request.getText();
    }

    private void commitText(String text, CommitCallback callback) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        mImeCore.commitText(text);
        if (callback != null) {
            callback.onInput(text);
        }
    }

    /** The app's own code for the bracket emoji when it has one, else the title itself. */
    private void commitBracketEmoji(EmojiCommitRequest request, CommitCallback callback) {
        String code = null;
        Map<String, String> map = request.getMap();
        String packageName = currentPackageName();
        if (map != null && packageName != null) {
            code = map.get(packageName);
        }
        mImeCore.commitText(TextUtils.isEmpty(code) ? request.getTitle() : code);
        if (callback != null) {
            callback.onCommitResult(request.getTitle());
        }
    }

    private void commitPicture(EmojiCommitRequest request, CommitCallback callback) {
        String resDir = request.getResDir();
        String name = request.getSrcName();
        File file = resDir == null || name == null ? null : new File(resDir, name);
        if (!request.getSupportCommitPicture() || request.isAssets() || file == null || !file.exists()) {
            if (callback != null) {
                callback.onCommitFailed(file == null ? "no picture" : file.getPath());
            }
            return;
        }
        mImeCore.commitText(DECODE_TYPE_PICTURE, "file://" + file.getAbsolutePath(), 0);
    }

    private String currentPackageName() {
        if (mInputData != null) {
            return mInputData.getCurrentEditPackageName();
        }
        EditorInfo info = mImeCore.getEditorInfo();
        return info == null ? null : info.packageName;
    }
}
