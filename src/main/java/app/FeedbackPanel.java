/*
 * Builds a single-choice dialog from the feedback rows with no row checked and shows it through
 * IImeShow. Picking a row dismisses the dialog, passes the row index to the listener if one is
 * set, and shows a thank-you toast. release closes a dialog that is still showing and drops both
 * the dialog and the listener.
 */
package app;

import android.app.Dialog;
import android.content.Context;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.depend.main.services.IImeShow;

/**
 * The keyboard's feedback panel: a list of common problems; the picked one is handed to the
 * listener, and the user is thanked.
 */
public final class FeedbackPanel {

    private final Context context;
    private final IImeShow imeShow;
    private FeedbackListener listener;
    private Dialog dialog;

    public FeedbackPanel(Context context, IImeShow imeShow) {
        this.context = context;
        this.imeShow = imeShow;
    }

    public void setListener(FeedbackListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Each call builds a new dialog and overwrites this field, so release can close only the
        // dialog from the latest show. The -1 leaves every row unchecked at first.
        dialog = DialogUtils.createSingleChoiceDialog(context, context.getString(R.string.feedback_title),
                R.array.feedback_items, -1, (d, which) -> {
                    // The dialog closes before the listener runs.
                    d.dismiss();
                    // With no listener the pick is lost, but the toast below still shows.
                    if (listener != null) {
                        listener.onFeedback(which);
                    }
                    ToastUtils.show(context, R.string.feedback_thanks, false);
                });
        imeShow.showDialog(dialog, true);
    }

    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        listener = null;
    }
}
