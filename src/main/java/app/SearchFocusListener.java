/*
 * Refreshes the action button on every focus change; on gaining focus it first hides current
 * search results through the controller, when one is set.
 */
package app;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {

    final SearchBarView searchBar;

    SearchFocusListener(SearchBarView searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (searchBar.manager != null) {
                searchBar.manager.hideSearchResult();
            }
            searchBar.updateActionButton();
        }
        searchBar.updateActionButton();
    }
}
