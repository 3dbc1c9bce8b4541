/*
 * Handles selection changes coming from the word wrapper: it reports them to the action listener,
 * syncs the select-all box, and enables the copy button only when the selected text is non-empty.
 */
package app;

import android.text.TextUtils;

class SelectionChangeListener implements SeparateSelectionListener{
    final SeparateWordsView view;
    SelectionChangeListener(SeparateWordsView view) {
        this.view = view;
    }

    @Override
    public void onSelectionChanged(String text, boolean selectAll) {
        if(view.actionListener != null){
            view.actionListener.onSelectionChanged(text, selectAll);
        }
        view.updateSelection(text, selectAll);
        view.setFootButton(!TextUtils.isEmpty(text));
    }
}
