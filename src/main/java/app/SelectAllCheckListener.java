/*
 * Reacts to the select-all check box. It selects or clears every word in the wrapper, reports the
 * resulting text, then updates the box label, the copy button and the box icon.
 */
package app;

import android.widget.CompoundButton;

class SelectAllCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SeparateWordsView view;
    SelectAllCheckListener(SeparateWordsView view){
        this.view = view;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (view.wrapper != null) {
            view.wrapper.setAllSelected(isChecked);
        }
        if(view.actionListener != null && view.wrapper != null){
            view.actionListener.onSelectionChanged(view.wrapper.getSelectedText(), isChecked);
        }
        view.setSelectCBText(isChecked);
        view.setFootButton(isChecked);
        // State 1 draws the checked icon and state 2 the unchecked one; both keep the box
        // clickable.
        view.updateSelectAllState(isChecked ? 1 : 2);
    }
}
