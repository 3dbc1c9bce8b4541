package app;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.assist.url.UrlAddressesConstants;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils;

/**
 * Commits clipboard text to the editor through the callback the caller hands in, and holds the
 * clipboard friend mode rules (the settings row, the plan and the editors it applies to).
 */
public class ClipboardCommitter {

    /** Receives the text to commit; the implementer writes it to the input connection. */
    public interface CommitCallback {
        void onCommit(String text);

        void onCommitWithResult(CommitResult result, String text);
    }

    /** Remote switch for the friend mode settings row; 0 hides it and turns the mode off. */
    private static final String BLC_FRIEND_MODE_SWITCH = "clipboard_friend_mode_switch";
    /** Remote choice of the friend mode plan; 0 means no plan. */
    private static final String BLC_FRIEND_PLAN = "clipboard_friend_plan";
    /** The user's friend mode switch, written by FriendModeSettingItem. */
    private static final String KEY_FRIEND_MODE_ENABLE = "key_clipboard_firend_mode_enable";
    private static final String FRIEND_PACKAGE = "com.tencent.mm";

    private Context context;

    public ClipboardCommitter(Context context, IImeShow imeShow) {
        this.context = context;
    }

    /**
     * Hands text to callback: with a CommitResult when the editor is a friend editor and friend
     * mode is on, plainly otherwise. Nothing is committed for empty text. The clipboard panel
     * closes (and releases this) before it commits the tapped clip, so release does not stop it.
     */
    public void commit(EditorInfo editorInfo, String text, CommitCallback callback, int from) {
        if (callback == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (isFriendEditor(editorInfo) && isFriendPlanEnabled()) {
            callback.onCommitWithResult(new CommitResult(getFriendPlan(), from), text);
        } else {
            callback.onCommit(text);
        }
    }

    public void release() {
        context = null;
    }

    /** Opens the page that explains friend mode; second picks the second page address. */
    public static void openFriendModePage(Context context, boolean second) {
        String url = UrlAddresses.getUrlNonblocking(second
                ? UrlAddressesConstants.URL_FRIEND_FOLD_URL2 : UrlAddressesConstants.URL_FRIEND_FOLD_URL1);
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        CommonSettingUtils.launchMmpActivity(context, url, "", true, -1);
    }

    public static int getFriendModeSwitch() {
        return BlcConfig.getConfigValue(BLC_FRIEND_MODE_SWITCH);
    }

    public static int getFriendPlan() {
        return BlcConfig.getConfigValue(BLC_FRIEND_PLAN);
    }

    /** On when the remote switch shows the row and the user turned the mode on. */
    public static boolean isFriendPlanEnabled() {
        return getFriendModeSwitch() != 0 && Settings.getBoolean(KEY_FRIEND_MODE_ENABLE, false);
    }

    public static boolean isFriendEditor(EditorInfo editorInfo) {
        return editorInfo != null && FRIEND_PACKAGE.equals(editorInfo.packageName);
    }
}
