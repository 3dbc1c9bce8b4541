package app;

import android.view.View;

/**
 * Flips the owner's emojiCheckBox on each click and does nothing while that field is null; the
 * clicked view is ignored.
 */
class ToggleClickListener implements View.OnClickListener {
    final ExpressionPanel owner;

    ToggleClickListener(ExpressionPanel panel) {
        owner = panel;
    }

    @Override
    public void onClick(View view) {
        if (owner.emojiCheckBox != null) {
            owner.emojiCheckBox.setChecked(!owner.emojiCheckBox.isChecked());
        }
    }
}
