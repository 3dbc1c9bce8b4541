/*
 * Ties the dialog's positive button to a check box: checking it enables the button, makes it
 * clickable and gives it one color; unchecking disables it and switches it to a second color.
 */
package app;

import android.graphics.Color;
import android.widget.CompoundButton;

import com.iflytek.inputmethod.liboem.CustomDialog;

public class DialogCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final CustomDialog.Builder builder;

    public DialogCheckChangeListener(CustomDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The enabled state is set on the dialog's button, while color and clickability are set on
        // the builder's positive button view.
        this.builder.mDialog.getDialogPosBtn().setEnabled(isChecked);
        if(isChecked) {
            this.builder.mPositiveButton.setTextColor(Color.parseColor("#596DFF"));
            this.builder.mPositiveButton.setClickable(true);
        } else {
            this.builder.mPositiveButton.setTextColor(Color.parseColor("#999999"));
            this.builder.mPositiveButton.setClickable(false);
        }

    }
}
