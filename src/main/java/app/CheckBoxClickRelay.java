/*
 * Forwards clicks on a companion view to the check box via performClick, which toggles it and runs
 * its listeners; it does nothing when no check box was given.
 */
package app;

import android.view.View;
import android.widget.CheckBox;

import com.iflytek.inputmethod.liboem.CustomDialog;

public class CheckBoxClickRelay implements View.OnClickListener {
    final CustomDialog.Builder builder;
    final CheckBox checkBox;

    public CheckBoxClickRelay(CustomDialog.Builder builder, CheckBox checkBox) {
        this.builder = builder;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        if(this.checkBox != null) {
            this.checkBox.performClick();
        }

    }
}
