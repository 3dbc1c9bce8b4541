package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.liboem.ImeOemChecker;
import com.iflytek.inputmethod.liboem.OnOemDialogActionListener;

/**
 * The listener of dialog actions.
 */
public class OemBackgroundActionListener implements OnOemDialogActionListener {

    /**
     * The checker of OEM dialog.
     */
    final ImeOemChecker target;

    /**
     * The instance of Context.
     */
    final Context context;

    /**
     * Constructor.
     */
    public OemBackgroundActionListener(ImeOemChecker target, Context context) {
        this.target = target;
        this.context = context;
    }

    /**
     * Called when the button of confirm is clicked.
     */
    @Override
    public void onConfirm() {
        AssistSettings.setBlcBackground(true);
        AssistSettings.setOemUserAgreePrivacy(true);
    }

    /**
     * Called when the button of cancel is clicked.
     */
    @Override
    public void onCancel() {
        AssistSettings.setOemUserAgreePrivacy(false);
    }

    /**
     * Called when the text is clicked.
     */
    @Override
    public void onWebtextClick(int id) {
        if (target.mDialog != null && target.mDialog.isShowing()) {
            target.mDialog.dismiss();
        }
        this.target.showWebPage(this.context, id);
    }

}
