/*
 * OEM dialog actions that continue to a word dialog. Confirm stores the background and
 * privacy-agreement settings as true and then shows the word dialog with the stored word and flag;
 * cancel stores the privacy agreement as false.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.liboem.ImeOemChecker;
import com.iflytek.inputmethod.liboem.IshowWordDialog;
import com.iflytek.inputmethod.liboem.OnOemDialogActionListener;

public class WordDialogActionListener implements OnOemDialogActionListener {
    final ImeOemChecker checker;

    final IshowWordDialog dialog;

    /**
     * word and flag are captured at construction and passed unchanged to showWordDialog on
     * confirm.
     */
    final String word;

    final boolean flag;

    final Context context;

    public WordDialogActionListener(ImeOemChecker checker, IshowWordDialog dialog, String word, boolean flag, Context context) {
        this.checker = checker;
        this.dialog = dialog;
        this.word = word;
        this.flag = flag;
        this.context = context;
    }

    @Override
    public void onConfirm() {
        AssistSettings.setBlcBackground(true);
        AssistSettings.setOemUserAgreePrivacy(true);
        dialog.showWordDialog(word, flag);
    }

    @Override
    public void onCancel() {
        AssistSettings.setOemUserAgreePrivacy(false);
    }

    @Override
    public void onWebtextClick(int i) {
        if (checker.mDialog != null && checker.mDialog.isShowing()) {
            // Dismissed only when present and showing, before the page for index i opens.
            checker.mDialog.dismiss();
        }
        checker.showWebPage(context, i);
    }
}
