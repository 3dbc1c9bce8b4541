/*
 * Builds its popup lazily on first show and keeps it for reuse. setData swaps the list and
 * rebuilds the rows, and a tapped row sends its word with a bundle to the search control, then
 * dismisses. The extra is read when a row is tapped, not when rows are built, so setExtra affects
 * rows already shown.
 */
package app;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iflytek.inputmethod.api.search.interfaces.ISearchSugControl;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.input.smartdecode.interfaces.ISearchSmartSugWord;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.data.InputDataManager;

import java.util.ArrayList;

/**
 * The smart search suggestions as a popup above the keyboard: one row a suggestion. A tapped row
 * goes to the search control as a suggestion click (event "8"), with the extra the panel was
 * opened with as the item type, and the panel closes.
 */
public final class SmartSugPanel {

    private final Context context;
    private final InputViewParams viewParams;
    private final InputDataManager dataManager;
    private final AssistProcessService assistService;
    private final IImeShow imeShow;
    private final ISearchSugControl searchSugControl;
    private ArrayList<ISearchSmartSugWord> words;
    /**
     * Sent as the item type only when it is a String; any other value, null included, sends "1".
     */
    private Object extra;
    private PopupWindow popup;
    private LinearLayout rows;

    public SmartSugPanel(Context context, InputViewParams viewParams, InputDataManager dataManager,
                         AssistProcessService assistService, IImeShow imeShow, ISearchSugControl searchSugControl,
                         ArrayList<ISearchSmartSugWord> words) {
        this.context = context;
        this.viewParams = viewParams;
        this.dataManager = dataManager;
        this.assistService = assistService;
        this.imeShow = imeShow;
        this.searchSugControl = searchSugControl;
        this.words = words;
    }

    /**
     * Builds a new row column and popup; update does nothing until this has run, since rows is
     * still null.
     */
    public void init() {
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(rows);
        popup = new PopupWindow(scroll, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.smart_sug_panel_bg)));
        popup.setOutsideTouchable(true);
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    /**
     * Before the first show this only stores the list, because update has no rows yet; show then
     * builds them.
     */
    public void setData(ArrayList<ISearchSmartSugWord> words) {
        this.words = words;
        update();
    }

    /** Rebuilds the rows from the current suggestions. */
    public void update() {
        if (rows == null) {
            return;
        }
        // Old rows are removed first so repeated updates don't stack; a null list leaves the panel
        // empty.
        rows.removeAllViews();
        if (words == null) {
            return;
        }
        int padding = context.getResources().getDimensionPixelSize(R.dimen.smart_sug_row_padding);
        for (int i = 0; i < words.size(); i++) {
            ISearchSmartSugWord word = words.get(i);
            // Null entries and entries with no text get no row.
            if (word == null || word.getWord() == null) {
                continue;
            }
            TextView row = new TextView(context);
            row.setText(word.getWord());
            row.setTextColor(context.getResources().getColor(R.color.smart_sug_panel_text));
            row.setPadding(padding, padding, padding, padding);
            // Each lambda captures its own loop word, so a row sends the suggestion it shows.
            row.setOnClickListener(v -> onRowClick(word));
            rows.addView(row);
        }
    }

    private void onRowClick(ISearchSmartSugWord word) {
        if (searchSugControl != null) {
            Bundle data = new Bundle();
            // Example: after setExtra("3") a tap sends item type "3"; after setExtra(5) it sends
            // "1".
            data.putString("extra_smart_item_type", extra instanceof String ? (String) extra : "1");
            data.putString("extra_smart_item_click_from", "1");
            searchSugControl.processSearchSugKeyEvent("8", null, word, data);
        }
        // Runs even without a search control, so a tap closes the panel in both cases.
        dismiss();
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    /** Shows the panel over the top of the input view. */
    public void show(View anchor) {
        // The first show builds the popup and rows from the current list; later shows reuse them.
        if (popup == null) {
            init();
            update();
        }
        popup.showAtLocation(anchor, Gravity.TOP | Gravity.START, 0, 0);
    }

    public void dismiss() {
        // Has no effect before init or when the panel is hidden.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /** The search page closed: the suggestions it was opened from are gone too. */
    public void onSearchClosed() {
        dismiss();
    }
}
