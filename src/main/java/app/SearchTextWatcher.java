/*
 * Reacts after each edit of the search box: an empty box without focus takes focus back, the
 * action button is refreshed, a toast warns at the 15-character cap, and the text becomes the
 * controller's keyword.
 */
package app;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.iflytek.common.util.display.ToastUtils;

class SearchTextWatcher implements TextWatcher {

    final SearchBarView searchBar;
    final Resources resources;

    SearchTextWatcher(SearchBarView searchBar, Resources resources) {
        this.searchBar = searchBar;
        this.resources = resources;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s == null ? null : s.toString();

        if (TextUtils.isEmpty(text) && !searchBar.editText.isFocused()) {
            searchBar.requestEditFocus();
        }

        searchBar.updateActionButton();

        // Equality is enough because the length filter never lets the text exceed 15;
        // String.format fills the tip's placeholder with 15.
        if (s != null && s.length() == 15) {
            String tip = resources.getString(R.string.doutu_search_length_limit_tip);
            ToastUtils.show(searchBar.getContext(), String.format(tip, Integer.valueOf(15)), false);
        }

        // Empty text lets the controller show window 35 again, and any text hides it.
        if (searchBar.manager != null) {
            searchBar.manager.setKeyword(text);
        }
    }
}
