/*
 * Shows one group of built-in phrases as a list; tapping a row inserts that phrase through the
 * user phrase controller. setItem swaps the group's phrases into the list backing the adapter.
 * Location logging can collect the text of the rows currently shown.
 */
package app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.inputmethod.depend.datacollect.logutil.LocationLogUtils;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of built-in fast-reply phrases: a tap inserts the phrase like a user phrase.
 */
public class InnerPhrasePage extends PhrasePage {

    private final Context context;
    private final UserPhraseController controller;
    private final IThemeHelper themeHelper;
    /**
     * The adapter wraps this same list, so setItem refills it in place and only needs to notify
     * the adapter.
     */
    private final List<String> phrases = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private ListView listView;

    public InnerPhrasePage(Context context, UserPhraseController controller, IThemeHelper themeHelper) {
        this.context = context;
        this.controller = controller;
        this.themeHelper = themeHelper;
    }

    @Override
    public View createView() {
        listView = new ListView(context);
        listView.setDivider(null);
        // Rows reuse the user phrase row layout, so these rows look like the user's own phrases.
        adapter = new ArrayAdapter<String>(context, R.layout.user_phrase_list_item, phrases) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                // Rows are recycled, so the tag is rewritten with the current position on every
                // bind.
                row.setTag(position);
                // Only a non-default skin recolours the text; on the default skin the layout's
                // colour stays.
                if (themeHelper != null && !themeHelper.getIsDefaultSkin()) {
                    row.setTextColor(themeHelper.getContentTextColor(new int[]{0}));
                }
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bounds check skips a click on a position beyond the current phrase list.
                if (controller != null && position < phrases.size()) {
                    // Inserted with 0 and null, as for a user phrase with no extra data.
                    controller.insertPhrase(phrases.get(position), 0, null);
                }
            }
        });
        return listView;
    }

    /**
     * Can run before createView: the list fills now, and the adapter created later shows it. A
     * null item or a null phrase list leaves the page empty.
     */
    public void setItem(InnerPhraseItem item) {
        phrases.clear();
        if (item != null && item.getPhrases() != null) {
            phrases.addAll(item.getPhrases());
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getPageType() {
        return 2;
    }

    @Override
    public void collectUserPhraseKeys(View view) {
        // Collects only when location logging is open and the view has been created.
        if (listView == null || !LocationLogUtils.isOpen()) {
            return;
        }
        // Only rows currently laid out as children are visited, so phrases scrolled out of view
        // are not collected.
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            if (child instanceof TextView) {
                LocationLogUtils.collectUserPhraseContentKey(((TextView) child).getText().toString(), child, view);
            }
        }
    }
}
