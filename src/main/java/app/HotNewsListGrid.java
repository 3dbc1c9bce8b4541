/*
 * Shows the search hot-news words as a horizontal row of tappable items, each an icon followed by
 * the word's text. When input data arrives with the 67108864L flag, notifyInputDataChanged reads
 * popup colors from the attached InputData and pulls the current hot-news list from the suggestion
 * manager into HotNewsAdapter. The adapter measures each item as the summed width of its drawables
 * plus horizontal padding, lays those drawables out left to right, and builds or reuses an
 * AnchorView per word. Colors are kept in fields because getGrid reads them only when it creates a
 * new item.
 */
package app;

import android.content.Context;
import android.graphics.Rect;
import android.widget.ImageView;

import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.blc.entity.HotNewsInfo;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.HorizontalListGrid;
import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.ResDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawable;
import com.iflytek.inputmethod.common.view.widget.extend.MeasureUtils;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.common.view.widget.interfaces.BaseAdapter;
import com.iflytek.inputmethod.input.data.interfaces.InputData;

import java.util.ArrayList;
import java.util.List;

public class HotNewsListGrid extends HorizontalListGrid<HotNewsListGrid.HotNewsAdapter> {
    private ISearchSugManager sugManager;
    private InputData inputData;
    private int textColor;
    private int candidateColor;
    private int subTextColor;
    /**
     * The constructor installs the adapter and subscribes only to the 67108864L data type, which
     * is the one flag notifyInputDataChanged acts on.
     */
    public HotNewsListGrid(Context context, ISearchSugManager sugManager) {
        super(context);
        this.sugManager = sugManager;
        HotNewsAdapter adapter = new HotNewsAdapter();
        setAdapter(adapter);
        setDataTypes(new long[] {
                67108864L
        });
    }

    @Override
    public void onBoundsChange(int minX, int minY, int maxX, int maxY) {
        super.onBoundsChange(minX, minY, maxX, maxY);
    }

    @Override
    public void notifyInputDataChanged(long type, Object data) {
        // Calls for any other data type are ignored entirely.
        if (FlagUtils.hasFlag(type, 67108864L)) {
            // If nothing is attached, inputData keeps the value from the previous call.
            if (getAttachInterface() != null) {
                InputAttachable at = (InputAttachable) getAttachInterface();
                inputData = at.getInputData();
            }
            if (inputData != null) {
                // The color manager is fetched once and cached; later calls only re-read its three
                // colors.
                if (colorManager == null) {
                    colorManager = inputData.getPopupViewColorManager();
                }
                if (colorManager != null) {
                    textColor = colorManager.getTextColor();
                    candidateColor = colorManager.getCandidateColor();
                    subTextColor = colorManager.getSubTextColor();
                }
            }
            // A null or empty list from the manager leaves the adapter's current words in place,
            // because setHotNews ignores it.
            if (sugManager != null) {
                ArrayList<HotNewsInfo> hotNews = (ArrayList<HotNewsInfo>) sugManager.getHotNewsInfo();
                HotNewsAdapter adapter = (HotNewsAdapter) getAdapter();
                adapter.setHotNews(hotNews);
            }
        }
    }

    private MainColorManager colorManager;
    /**
     * Fraction of the icon width used as the icon box height in layoutChild; it also sets the
     * downward shift, half of the unused (1 - 0.94) of that width.
     */
    private static float textScale = 0.94f;



    public class HotNewsAdapter extends BaseAdapter {
        private ArrayList<HotNewsInfo> hotNews;

        protected HotNewsAdapter() {}

        /**
         * Replaces the list and triggers a rebuild only for a non-empty list; null or empty input
         * keeps whatever was shown before.
         */
        private void setHotNews(ArrayList<HotNewsInfo> hotNews) {
            if (hotNews == null || hotNews.size() == 0) {
                return;
            }
            this.hotNews = hotNews;
            notifyDataSetChanged();
        }

        @Override
        public void measureChild(int position, Grid child, int parentWidth, int parentHeight) {
            super.measureChild(position, child, parentWidth, parentHeight);
            AnchorView action = (AnchorView) child;
            List<Pair<Rect, AbsDrawable>> pairs = action.getPairs();
            // A child with no drawable pairs is measured as 0 by 0.
            if (pairs == null) {
                action.setMeasuredDimens(0, 0);
                return;
            }
            int width = 0;
            int height = 0;
            for (Pair<Rect, AbsDrawable> pair : pairs) {
                AbsDrawable drawable = pair.second;
                if (drawable != null) {
                    width += drawable.getIntrinsicWidth();
                }
            }
            AbsDrawable icon = null;
            if (action.getIconPair() != null) {
                icon = (AbsDrawable) action.getIconPair().second;
            }
            width += mChildPadding.left + mChildPadding.right;
            if (icon != null) {
                height += mChildPadding.top + icon.getIntrinsicHeight() + mChildPadding.bottom;
            }
            action.setMeasuredDimens(width, height);
        }

        @Override
        public void layoutChild(int position, Grid child, int minX, int minY, int maxX, int maxY) {
            AnchorView action = (AnchorView) child;
            action.setBounds(minX, minY, maxX, maxY);
            List<Pair<Rect, AbsDrawable>> pairs = action.getPairs();
            if (pairs == null) {
                return;
            }
            for (int i = 0; i < pairs.size(); i++) {
                Pair<Rect, AbsDrawable> pair = pairs.get(i);
                if (pair == null) {
                    continue;
                }
                AbsDrawable drawable = pair.second;
                if (drawable == null) {
                    // A pair without a drawable stops the layout of that pair and all later ones.
                    break;
                }
                Rect rect = pair.first;
                if (rect == null) {
                    rect = new Rect();
                }
                int right;
                // The first drawable, the icon built in getGrid, sits after the left padding and
                // is fitted into a box 0.94 of its width tall, moved down by half the unused
                // share. Example: width 40 gives textHeight 37 and offsetY 1.
                if (i == 0) {
                    int left = minX +  mChildPadding.left;
                    right = left + drawable.getIntrinsicWidth();
                    mTmpInvalRect.set(left, minY, right, maxY);
                    int textHeight = (int) ((right - left) * textScale);
                    int offsetY = (int) ((1.0f - textScale) * (right - left) / 2.0f);
                    mTmpInvalRect.offset(0, offsetY);
                    MeasureUtils.measurePosition(rect, right - left, textHeight, ImageView.ScaleType.CENTER_INSIDE, mTmpInvalRect);
                } else {
                    // Later drawables take exactly their intrinsic width and the full height, with
                    // no padding between them.
                    right = minX + drawable.getIntrinsicWidth();
                    rect.set(minX, minY, right, maxY);
                }
                minX = right;
            }
        }

        public int getCount() {
            // Zero until a non-empty list has been set.
            return hotNews != null ? hotNews.size() : 0;
        }

        @Override
        public Grid getGrid(int index, Grid reuseAble, GridGroup parent) {
            AnchorView item = null;
            // A reused grid keeps its icon, text drawable and colors; only the text and the action
            // index below are updated.
            if (reuseAble != null) {
                item = (AnchorView) reuseAble;
            } else {
                item = new AnchorView(mContext);
                item.setBackground(mKeyBackground);

                // The icon becomes pair 0 and the text pair 1; the loop below and layoutChild rely
                // on that order.
                ResDrawable candidateDrawable = new ResDrawable(mContext, R.drawable.search_candidate_ic);

                candidateDrawable.setColorFilter(candidateDrawable.getColorFilter(
                        candidateColor
                ));
                MultiColorTextDrawable textDrawable = new MultiColorTextDrawable();
                textDrawable.merge(mKeyForeground, true);
                // Normal text uses textColor and pressed text uses subTextColor.
                textDrawable.addColor(KeyState.NORMAL_SET, textColor);
                textDrawable.addColor(KeyState.PRESSED_SET, subTextColor);
                if (mKeyForeground == null) {
                    textDrawable.setTextDrawingProxy(TextDrawingProxyFactory.create());
                }
                item.addPair(new Pair<Rect, AbsDrawable>(new Rect(), candidateDrawable));
                item.addPair(new Pair<Rect, AbsDrawable>(new Rect(), textDrawable));
                item.setKeyAction(0, KeyAction.create(3, -10009));
            }

            List<Pair<Rect, AbsDrawable>> pairs = item.getPairs();
            // index must be below getCount(); the loop skips pair 0, the icon, and writes the word
            // into every TextDrawable after it.
            String word = hotNews.get(index).mWord;
            for (int i = 0; i < pairs.size(); i++) {
                if (i == 0) {
                    continue;
                }
                Pair<Rect, AbsDrawable> pair = pairs.get(i);
                if (pair == null) {
                    continue;
                }
                AbsDrawable drawable = pair.second;
                TextDrawable textDrawable = null;
                if (drawable != null && drawable instanceof TextDrawable) {
                    textDrawable = (TextDrawable) drawable;
                }
                if (textDrawable != null) {
                    if (mKeyForeground != null) {
                        // Text size is the skin foreground's scaled size times
                        // AlphaUtils.getTextScale() / 100; without a foreground the size is left
                        // unchanged.
                        textDrawable.setTextSize(mKeyForeground.getScaleTextSize() * AlphaUtils.getTextScale() / 100.0f);
                    }
                    textDrawable.setText(word);
                }
            }
            // Updated on every call because a reused grid can move to a different position.
            item.getKeyAction(0).setIndex(index);
            return item;
        }
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        resetList();
    }
}
