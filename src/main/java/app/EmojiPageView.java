package app;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.iflytek.inputmethod.depend.input.emojinotsticker.EmojiNormalItem;
import com.iflytek.inputmethod.depend.input.emojinotsticker.INEmoji;
import com.iflytek.inputmethod.input.data.interfaces.InputData;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the emoji panel: the emojis of one group in a grid, each tapped emoji handed to the
 * panel to commit (with the saved skin tone). The recent group shows the recently committed ones.
 */
public class EmojiPageView {

    private static final int COLUMNS = 8;

    private final Context context;
    private final ExpressionCallback environment;
    private final ThemeCallback themeCallback;
    private final EmojiPanelCallback emojiBusiness;
    private final GridView grid;
    private final List<EmojiNormalItem> items = new ArrayList<>();
    private final EmojiAdapter adapter = new EmojiAdapter();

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
                if (position >= 0 && position < items.size()) {
                    EmojiPageView.this.emojiBusiness.commitNormalEmoji(items.get(position), 1);
                }
            }
        });
    }

    public View getView() {
        return grid;
    }

    /** Shows the emojis of the group with this id (the recent group by its name). */
    public void bind(int position, int type, String id, String name) {
        items.clear();
        EmojiNotStickerData data = getData();
        if (data != null) {
            String key = EmojiNotStickerData.RECENT_GROUP.equals(name) ? name : id;
            items.addAll(data.getEmojis(key));
        }
        adapter.notifyDataSetChanged();
    }

    public void release() {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    private EmojiNotStickerData getData() {
        InputData inputData = environment.getInputData();
        INEmoji emoji = inputData != null ? inputData.getEmojiNotSticker() : null;
        return emoji instanceof EmojiNotStickerData ? (EmojiNotStickerData) emoji : null;
    }

    private final class EmojiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            if (convertView == null) {
                text.setGravity(Gravity.CENTER);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                        context.getResources().getDisplayMetrics());
                text.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                if (themeCallback != null) {
                    text.setTextColor(themeCallback.getTextColor());
                }
            }
            text.setText(items.get(position).getUnicode());
            return text;
        }
    }
}
