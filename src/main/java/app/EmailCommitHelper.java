package app;

import android.content.Context;

import com.iflytek.inputmethod.smart.api.interfaces.IEmailCommitCallback;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeCallback;

/**
 * Follows the text typed into an e-mail field; when the input closes, a complete address in it
 * is kept for the e-mail associations. It claims no key: the keys go on to the decoder.
 */
public class EmailCommitHelper implements IEmailCommitCallback {

    private final Context context;
    private String text;

    public EmailCommitHelper(Context context, SmartDecodeCallback callback) {
        this.context = context;
    }

    public void inputText(String text) {
        this.text = text;
    }

    @Override
    public boolean handleMatchEmailFun(int keyCode) {
        return false;
    }

    @Override
    public void saveUserEmailSuffix() {
        if (text != null && EmailStore.isEmail(text.trim())) {
            EmailStore.moveToFront(context, text.trim());
        }
        text = null;
    }
}
