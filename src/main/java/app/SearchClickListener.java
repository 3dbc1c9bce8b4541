/*
 * Turns a tap on the action button into a key action. The button's tag picks -9991 for SEARCH or
 * -9992 otherwise, sent with action type 18. A search also pushes the box text as the keyword.
 * Dropping focus afterwards resets the button to CANCEL.
 */
package app;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

    final SearchBarView searchBar;

    SearchClickListener(SearchBarView searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public void onClick(View view) {
        if (searchBar.manager == null) {
            return;
        }

        Object tag = searchBar.actionButton.getTag();
        SearchBarView.ButtonMode mode = tag == null ? SearchBarView.ButtonMode.CANCEL : (SearchBarView.ButtonMode) tag;
        int keyCode = mode == SearchBarView.ButtonMode.SEARCH ? -9991 : -9992;
        searchBar.popupContext.getKeyActionContext().onKeyAction(18, keyCode);

        if (keyCode == -9991) {
            searchBar.manager.setKeyword(searchBar.editText.getText().toString());
        }

        searchBar.editText.clearFocus();
        searchBar.updateActionButton();
    }
}
