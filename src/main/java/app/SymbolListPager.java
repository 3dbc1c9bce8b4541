/*
 * Paged grid of symbols for the selected category, filled by the inner adapter. When its data flag
 * changes, it reads the selected category id from the symbol data. The first time, it asks the
 * symbol data to load categories through SymbolCategoryCallback; once symbolItems is set, it maps
 * the id to an index and hands that category's symbols to the adapter. Detaching clears the list
 * and the items, so the next change loads them again. Touch handling highlights the key under a
 * press until release, cancel or the key's removal.
 */
package app;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.MultiExtendListPager;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.TextScaleDrawable;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.common.view.widget.interfaces.ExtendBaseAdapter;
import com.iflytek.inputmethod.common.view.widget.interfaces.OnListGridScrollListener;
import com.iflytek.inputmethod.depend.datacollect.logutil.LocationLogUtils;
import com.iflytek.inputmethod.depend.input.emoticon.entites.ParsedSymbol;
import com.iflytek.inputmethod.input.data.interfaces.IInputSymbol;

import java.util.ArrayList;
import java.util.List;

public class SymbolListPager extends MultiExtendListPager implements ListPagerInterface {
    /**
     * Null until categories are loaded and again after detach; a null value routes the next change
     * to loading.
     */
    ArrayList<EmoticonItem> symbolItems;

    /**
     * 当前被选中的索引。
     */
    int selectedIndex;

    private AnchorView touchedGrid;

    public SymbolListPager(Context context) {
        super(context);
        setAdapter(new SymbolAdapter());
        setDataTypes(new long[]{16L});
    }

    @Override
    public void dispatchOutputLocation() {
        if (LocationLogUtils.isOpen()) {
            int childCount = getChildCount();
            for (int idx = 0; idx < childCount; idx++) {
                if (getChildAt(idx) instanceof AnchorView) {
                    LocationLogger.logView((AnchorView) getChildAt(idx));
                }
            }
        }
    }

    /**
     * 设置pager的列数。
     *
     * @param wideMode 是否设置为宽屏模式。
     */
    public void setWideLayout(boolean wideMode) {
        // Wide mode shows 5 columns instead of 4; rows are always 4.
        int column = wideMode ? 5 : 4;
        setColumnSpan(column);
        setRowSpan(4);
    }

    @Override
    public void notifyInputDataChanged(long dataFlag, Object data) {
        if (FlagUtils.isFlagSet(dataFlag, 16L)) {
            InputAttachable inputAttachable = (InputAttachable) getAttachInterface();
            IInputSymbol symbols = inputAttachable.getInputData().getSymbol();
            if (symbols == null) {
                return;
            }

            int id = symbols.getSelectedCategoryId();

            // 找出ID值所对应的item的索引值。
            if (symbolItems == null) {
                // 数据未加载时请求分类数据。
                symbols.loadCategories(new SymbolCategoryCallback(this, id));
            } else {
                // Symbols are reselected only when the index changes; an unknown id maps to 0.
                int position = findPositionById(id);
                if (selectedIndex != position) {
                    selectedIndex = position;
                    selectSymbol(selectedIndex);
                }
            }
        }
    }

    /**
     * 由id值的得到item的索引，item的 ID值可以通过接口函数中得到。
     *
     * @param id 数据id值。
     * @return 该数据在表情表中的位置，如果没有则为0
     */
    private int findPositionById(int id) {
        // Linear scan that skips null entries; the first match wins.
        int len = symbolItems.size();
        for (int i = 0; i < len; i++)
            if (symbolItems.get(i) != null && symbolItems.get(i).getId() == id)
                return i;

        return 0;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        resetList();
        symbolItems = null;
    }

    /**
     * 选中要显示的符号。
     *
     * @param categoryIndex 选中的索引。
     */
    final void selectSymbol(int categoryIndex) {
        // A null category item leaves the adapter showing its previous symbols.
        EmoticonItem item = symbolItems.get(categoryIndex);
        if (item != null)
            ((SymbolAdapter) getAdapter()).setSymbols(item.getSymbols());
    }

    @Override
    public void setScrollListener(OnListGridScrollListener listGridScrollListener) {
        setOnListGridScrollListener(listGridScrollListener);
    }

    @Override
    public void scrollByPage(int dir) {
        // Direction 1 pages backward and 3 forward; other values do nothing.
        if (dir == 1) {
            backward();
        } else if (dir == 3) {
            forward();
        }
    }

    @Override
    public boolean touchEvent(MotionEvent event) {
        boolean consumeTouch = super.touchEvent(event);
        // getAction is unmasked, so pointer-down and pointer-up events fall to default.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                Grid grid = getTouchTarget();
                if (grid != null && grid instanceof AnchorView) {
                    touchedGrid = (AnchorView) grid;
                    touchedGrid.setHighlight(true);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // The highlight is cleared but the reference is kept until another key is pressed
                // or the grid is removed.
                if (touchedGrid != null) {
                    touchedGrid.setHighlight(false);
                }
                break;
            }
            default:
                break;
        }
        return consumeTouch;
    }

    @Override
    public void onGridRemoved(Grid grid) {
        super.onGridRemoved(grid);
        // Drops the highlight when the touched key leaves the pager, so the removed view doesn't
        // stay highlighted.
        if (touchedGrid == grid) {
            touchedGrid.setHighlight(false);
            touchedGrid = null;
        }
    }


    /**
     * Binds ParsedSymbol entries to text keys whose key action carries the symbol and its cursor
     * offset.
     */
    class SymbolAdapter extends ExtendBaseAdapter {
        private List<ParsedSymbol> symbols;

        private SymbolAdapter() {
        }

        public void setSymbols(List<ParsedSymbol> symbols) {
            this.symbols = symbols;
            notifyDataSetChanged();
        }

        @Override
        public void measureChild(int position, Grid child, int w, int h) {
            // Width is the drawable's intrinsic width plus horizontal padding; height is left at
            // 0.
            AnchorView anchor = (AnchorView) child;
            AbsDrawable drawable = (AbsDrawable) anchor.getPair(0).second;
            int width = mChildPadding.left + mChildPadding.right;
            width += drawable.getIntrinsicWidth();
            anchor.setMeasuredDimens(width, 0);
        }

        @Override
        public void layoutChild(int position, Grid child, int left, int top, int right, int bottom) {
            AnchorView anchor = (AnchorView) child;
            anchor.setBounds(left, top, right, bottom);
            Rect rect = (Rect) anchor.getPair(0).first;
            // The text box is the key bounds inset by the child padding on each side.
            rect.set(left + mChildPadding.left, top + mChildPadding.top, right - mChildPadding.right, bottom - mChildPadding.bottom);
        }

        @Override
        public int getCount() {
            // Zero until setSymbols supplies a list.
            return symbols != null ? symbols.size() : 0;
        }

        @Override
        public Grid getGrid(int position, Grid convertView, GridGroup parent) {
            // Recycled views are reused; only new ones get a background, drawable and key action.
            AnchorView anchor = convertView != null ? (AnchorView) convertView : new AnchorView(mContext);
            if (convertView == null) {
                anchor.setBackground(mKeyBackground);
                TextScaleDrawable text = new TextScaleDrawable();
                MultiColorTextDrawable drawable = new MultiColorTextDrawable(text);
                drawable.merge(mKeyForeground, true);
                // A single line that ellipsizes at the left, so long symbols keep their end
                // visible.
                text.setTextLine(1);
                text.setEllipsizeAtLeft(true);
                anchor.setPair(new Pair<Rect, AbsDrawable>(new Rect(), drawable));
                anchor.setKeyAction(0, new KeyAction());
            }
            TextDrawable drawable = (TextDrawable) anchor.getPair(0).second;
            // Text size and text are reset on every bind because recycled views carry the last
            // symbol.
            drawable.setTextSize(mKeyForeground.getScaleTextSize());

            String text = symbols.get(position).getParsedSymbol();
            drawable.setText(text);

            KeyAction keyAction = anchor.getKeyAction(0);
            keyAction.setText(text);
            // A type 6 action carrying the symbol text and its cursor offset.
            keyAction.setType(6);
            keyAction.setCursorOffset(symbols.get(position).getCursorOffset());
            return anchor;
        }

        @Override
        public void layoutExtend(Grid extend, int left, int top, int right, int bottom) {
            extend.setBounds(left, top, right, bottom);
        }

        @Override
        public void measureExtend(Grid extend, int w, int h) {
            // The extend grid is measured as 0 by 0.
            extend.setMeasuredDimens(0, 0);
        }

        @Override
        public Grid getExtend(Grid recycle) {
            // Reuses the recycled extend grid; otherwise builds one with the key background and no
            // touch listener.
            if (recycle != null) {
                return recycle;
            } else {
                Grid button = new Grid(mContext);
                button.setOnGridTouchEventListener(null);
                button.setBackground(mKeyBackground);
                return button;
            }
        }
    }
}
