package app;

import android.view.View;

/**
 * Flips the owner's associateCheckBox on each click and does nothing while that field is null; the
 * clicked view is ignored.
 */
class SecondToggleClickListener implements View.OnClickListener {
    final ExpressionPanel owner;

    SecondToggleClickListener(ExpressionPanel panel) {
        owner = panel;
    }

    @Override
    public void onClick(View view) {
        if (owner.associateCheckBox != null) {
            owner.associateCheckBox.setChecked(!owner.associateCheckBox.isChecked());
        }
    }
}
