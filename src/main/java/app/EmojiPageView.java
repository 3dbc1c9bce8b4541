/*
 * Shows one emoji group as an 8-column grid, with the group's plain emojis first and then its
 * combined emojis. bind refills the two lists and refreshes the adapter, which draws each plain
 * emoji in its saved skin tone. Taps and long presses map the grid position back into one of those
 * lists. A long press on a toneable emoji opens a popup row of tones, and the pager's sliding
 * stays off until that popup is dismissed. release clears the page and closes any open popup.
 */
package app;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.emojinotsticker.EmojiCombineItem;
import com.iflytek.inputmethod.depend.input.emojinotsticker.EmojiNormalItem;
import com.iflytek.inputmethod.depend.input.emojinotsticker.INEmoji;
import com.iflytek.inputmethod.input.data.interfaces.InputData;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the emoji panel: the emojis of one group in a grid, each tapped emoji handed to the
 * panel to commit (with the saved skin tone), then the group's combined emoji. A long press on an
 * emoji with skin tones offers its tones over it; the chosen one is saved and committed. The recent
 * group shows the recently committed ones.
 */
public class EmojiPageView {

    /**
     * Also sets how many cells share a row, so the skin popup's cell sizes come from this column
     * width.
     */
    private static final int COLUMNS = 8;

    private final Context context;
    private final ExpressionCallback environment;
    private final ThemeCallback themeCallback;
    private final EmojiPanelCallback emojiBusiness;
    private final GridView grid;
    /**
     * Plain emojis fill grid positions 0 to size-1, and combined emojis follow them, so every
     * position lookup subtracts items.size() to reach combines.
     */
    private final List<EmojiNormalItem> items = new ArrayList<>();
    private final List<EmojiCombineItem> combines = new ArrayList<>();
    private final EmojiAdapter adapter = new EmojiAdapter();
    /**
     * Null whenever no tone popup is open; dismissSkins keeps it that way.
     */
    private PopupWindow skinPopup;

    public EmojiPageView(Context context, ExpressionCallback environment, ThemeCallback themeCallback,
                         PanelHandler panelHandler, EmojiPanelCallback emojiBusiness) {
        this.context = context;
        this.environment = environment;
        this.themeCallback = themeCallback;
        this.emojiBusiness = emojiBusiness;
        grid = new GridView(context);
        grid.setNumColumns(COLUMNS);
        grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions split at items.size(). For example, with 10 items and 2 combines,
                // position 4 commits items[4] and position 11 commits combines[1]; any other
                // position does nothing.
                if (position >= 0 && position < items.size()) {
                    EmojiPageView.this.emojiBusiness.commitNormalEmoji(items.get(position), 1);
                } else if (position >= items.size() && position < items.size() + combines.size()) {
                    EmojiPageView.this.emojiBusiness.commitCombineItem(combines.get(position - items.size()));
                }
            }
        });
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false leaves the long press unconsumed for positions outside the plain
                // emojis and for emojis without tones.
                if (position < 0 || position >= items.size() || !items.get(position).getChangeSkin()) {
                    return false;
                }
                showSkins(items.get(position), view);
                return true;
            }
        });
    }

    /** Shows the emoji's tones in a row over its cell; the pager holds still while it shows. */
    private void showSkins(final EmojiNormalItem item, View cell) {
        // Closes any earlier popup first so at most one tone row is open.
        dismissSkins();
        LinearLayout row = new LinearLayout(context);
        row.setBackgroundColor(0xFFE0E0E0);
        String[] codes = item.getSkinCodes();
        for (int i = 0; i < codes.length; i++) {
            TextView tone = newCell();
            // Each tone cell copies the pressed cell's size so the row matches the grid.
            tone.setLayoutParams(new LinearLayout.LayoutParams(cell.getWidth(), cell.getHeight()));
            tone.setText(codes[i]);
            final int index = i;
            tone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chosen index is saved under the emoji's unicode; the adapter reads it
                    // back when drawing the cell.
                    RunConfig.setEmojiSkin(item.getUnicode(), index);
                    dismissSkins();
                    emojiBusiness.commitNormalEmoji(item, 1);
                    // Redraws the grid so the pressed cell now shows the chosen tone.
                    adapter.notifyDataSetChanged();
                }
            });
            row.addView(tone);
        }
        // The popup's width is one cell per tone; for example, 5 tones at 90 px each give a 450 px
        // row.
        skinPopup = new PopupWindow(row, cell.getWidth() * codes.length, cell.getHeight());
        // A background drawable goes with setOutsideTouchable so that a touch outside the row can
        // dismiss it.
        skinPopup.setBackgroundDrawable(new ColorDrawable(0));
        skinPopup.setOutsideTouchable(true);
        skinPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal, including those from dismissSkins and release, turns pager
                // sliding back on.
                emojiBusiness.setSlideEnabled(true);
            }
        });
        int[] location = new int[2];
        cell.getLocationInWindow(location);
        // Kept inside the panel's width (the panel's popup location).
        int x = Math.max(0, Math.min(location[0], emojiBusiness.getPopupLocation()[0] - skinPopup.getWidth()));
        emojiBusiness.setSlideEnabled(false);
        // The row sits one cell height above the pressed cell, clamped to 0 for cells in the top
        // row.
        skinPopup.showAtLocation(grid, android.view.Gravity.NO_GRAVITY, x, Math.max(0, location[1] - cell.getHeight()));
    }

    private void dismissSkins() {
        if (skinPopup != null) {
            skinPopup.dismiss();
            skinPopup = null;
        }
    }

    private TextView newCell() {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        if (themeCallback != null) {
            text.setTextColor(themeCallback.getTextColor());
        }
        return text;
    }

    public View getView() {
        return grid;
    }

    /** Shows the emojis of the group with this id (the recent group by its name). */
    public void bind(int position, int type, String id, String name) {
        // Both lists are cleared first, so when no data is available the page ends up empty.
        items.clear();
        combines.clear();
        EmojiNotStickerData data = getData();
        if (data != null) {
            // Only the recent group is looked up by its name; every other group is looked up by
            // its id.
            String key = EmojiNotStickerData.RECENT_GROUP.equals(name) ? name : id;
            items.addAll(data.getEmojis(key));
            combines.addAll(data.getCombines(key));
        }
        adapter.notifyDataSetChanged();
    }

    public void release() {
        // Dismissing here also fires the dismiss listener, which restores pager sliding.
        dismissSkins();
        items.clear();
        combines.clear();
        adapter.notifyDataSetChanged();
    }

    private EmojiNotStickerData getData() {
        InputData inputData = environment.getInputData();
        INEmoji emoji = inputData != null ? inputData.getEmojiNotSticker() : null;
        // Any other emoji source, or a missing one, gives null, which leaves the page empty.
        return emoji instanceof EmojiNotStickerData ? (EmojiNotStickerData) emoji : null;
    }

    private final class EmojiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size() + combines.size();
        }

        @Override
        public Object getItem(int position) {
            return position < items.size() ? items.get(position) : combines.get(position - items.size());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled TextView keeps its layout params, so only a freshly built cell gets the
            // 44 dp row height.
            TextView text = convertView instanceof TextView ? (TextView) convertView : newCell();
            if (convertView == null) {
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                        context.getResources().getDisplayMetrics());
                text.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            if (position >= items.size()) {
                // A combined emoji is several emoji in one cell.
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                text.setText(combines.get(position - items.size()).getText());
                return text;
            }
            // The size is set on every bind because a recycled view may last have held a combined
            // emoji at 12 sp.
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            EmojiNormalItem item = items.get(position);
            // -1 stands for no tone and is used for emojis that cannot change skin.
            int skin = item.getChangeSkin() ? RunConfig.getEmojiSkin(item.getUnicode()) : -1;
            // A saved index is used only if it falls inside the skin codes. For example, with 5
            // codes, index 2 shows codes[2], while -1 or 7 falls back to the plain unicode.
            text.setText(skin >= 0 && skin < item.getSkinCodes().length ? item.getSkinCodes()[skin] : item.getUnicode());
            return text;
        }
    }
}
