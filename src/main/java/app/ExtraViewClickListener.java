/*
 * Turns a click on the dialog's extra view into a call to the builder's extra-view listener,
 * passing the dialog and the fixed which-value 999.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.liboem.CustomDialog;

public class ExtraViewClickListener implements View.OnClickListener {
    final CustomDialog.Builder builder;

    public ExtraViewClickListener(CustomDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View view) {
        // With no listener configured, the click is ignored.
        if(this.builder.mExtraViewClickListener != null) {
            this.builder.mExtraViewClickListener.onClick(this.builder.mDialog, 999);
        }

    }
}
