/*
 * Builds the content of an input-panel popup: a vertical list inside a scroll view that starts
 * empty and is filled once the emoticon data answers its query. Each symbol of each returned item
 * becomes a text row. Clicking a row commits that symbol through the core service and then
 * dismisses the popup.
 */
package app;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.depend.input.emoticon.entites.ParsedSymbol;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.manager.ImeCoreService;

/**
 * Window type 44: the emoticons of every emoticon tab in one scrolling panel; a tapped emoticon
 * is committed with its cursor offset and the popup closes.
 */
public class EmoticonPopup extends InputPanelPopup {

    private final InputViewParams inputViewParams;
    private final InputData inputData;
    private final ImeCoreService imeCoreService;

    public EmoticonPopup(Context context, InputViewParams inputViewParams, InputData inputData, ImeCoreService imeCoreService, IPopupManager popupManager) {
        super(context, popupManager);
        this.inputViewParams = inputViewParams;
        this.inputData = inputData;
        this.imeCoreService = imeCoreService;
    }

    @Override
    protected String getTitle() {
        return context.getString(R.string.popup_emoticon_title);
    }

    @Override
    protected View createContent() {
        ScrollView scrollView = new ScrollView(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list);
        // Rows are added inside list.post, so the view changes run on the list's UI thread
        // whatever thread this callback arrives on; a failed or null answer leaves the list empty.
        inputData.getEmoticonData().getEmoticons((success, items, extra) -> {
            if (!success || items == null) {
                return;
            }
            list.post(() -> {
                for (EmoticonItem item : items) {
                    for (ParsedSymbol symbol : item.getSymbols()) {
                        TextView view = createText(symbol.getParsedSymbol());
                        view.setOnClickListener(v -> {
                            // The cursor offset comes from the symbol, so an emoticon can place
                            // the caret inside its own text; the engine handler commits symbol
                            // keys with this same call.
                            imeCoreService.commitText(0, symbol.getParsedSymbol(), symbol.getCursorOffset());
                            dismiss();
                        });
                        list.addView(view);
                    }
                }
            });
        }, false);
        // The scroll view is returned before any row exists; the rows appear only when the posted
        // block runs.
        return scrollView;
    }
}
