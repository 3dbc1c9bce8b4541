/*
 * Lets a view other than the check box toggle it: the click is forwarded through performClick, so
 * the box's own listeners fire as if it were tapped.
 */
package app;

import android.view.View;
import android.widget.CheckBox;

import com.iflytek.inputmethod.liboem.CustomDialog;

public class CheckBoxClickListener implements View.OnClickListener {
    final CustomDialog.Builder builder;
    final CheckBox checkBox;

    public CheckBoxClickListener(CustomDialog.Builder builder, CheckBox checkBox) {
        this.builder = builder;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        // A null check box makes the click a no-op.
        if(this.checkBox != null) {
            this.checkBox.performClick();
        }

    }
}
