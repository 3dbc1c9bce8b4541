package app;

import android.app.Dialog;
import android.content.Context;

import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.widget.DialogHelper;

/**
 * Shows the decoder's pinyin tip (how the typed word is spelled) in a one-button dialog over the
 * keyboard.
 */
final class PinyinTipDialog {

    private final Context context;
    private final InputModeManager modeManager;
    private final PinyinTipParams params;

    PinyinTipDialog(Context context, InputModeManager modeManager, PinyinTipParams params) {
        this.context = context;
        this.modeManager = modeManager;
        this.params = params;
    }

    /** position is the candidate the tip belongs to, -1 for the whole input. */
    void show(int position, String tip) {
        Dialog dialog = DialogHelper.createSingleBtnDialog(context, context.getString(R.string.pinyin_tip_title), tip,
                context.getString(R.string.i_got_it), (d, which) -> d.dismiss(), true);
        params.imeShow.showDialog(dialog);
    }
}
