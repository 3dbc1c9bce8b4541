/*
 * Shows one popup at a time in a strip and keeps every added popup in a set keyed by id. The
 * latest addPopup fills the front layer. When two or more popups have text, an enter button opens
 * the behind layer, a row of their icons; tapping an icon returns to the front layer and reports
 * that popup's id to the callback. addPopup and removePopup each resync the enter button and the
 * icons, and setMainColors restyles the buttons and the icons.
 */
package app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArraySet;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.util.CollectionUtils;
import com.iflytek.inputmethod.common.util.FontUtils;
import com.iflytek.inputmethod.common.util.ViewUtils;
import com.iflytek.inputmethod.depend.input.color.MainColors;

import java.util.Set;

/**
 * Description:
 * <BR/>
 * 1、启动浮动窗：不管存不存在浮动窗，都把该窗口显示出来，放在最顶层；
 * <BR/>
 * 2、关闭浮动窗：如果关闭的是当前显示的浮动窗，则隐藏掉该窗口。
 * 如果存在两个及以上带文字的浮动窗，则显示进入键，点击后，显示背面层；点击背面层对应的图标，回调对应的浮动窗。
 *
 */
public class PopupContainerView extends FrameLayout implements View.OnClickListener {

    /**
     * Front-layer button that opens the behind layer; it is visible only while two or more items
     * have text.
     */
    private TextView enterView;

    private TextView exitView;

    /**
     * Holds the current popup's view; addPopup empties it before adding, so it holds one popup
     * view at most.
     */
    private FrameLayout frontContainer;

    private LinearLayout behindContainer;

    private View frontView;

    private View behindView;

    /**
     * Id of the popup on the front layer; 0 means no popup is shown.
     */
    private int currentId;

    /**
     * Every popup added and not yet removed; PopupItem equality is by id, so the set holds one
     * entry per id.
     */
    private Set<PopupItem> items = new ArraySet<>();

    private PopupCallback callback;

    private Paint paint = new Paint();

    @Nullable
    private MainColors mainColors;

    /**
     * Inflates the layout into this view, wires both buttons to onClick and starts hidden until
     * addPopup runs. Both buttons draw private-use glyphs from the bundled menu icon font.
     */
    public PopupContainerView(@NonNull Context context) {
        super(context);
        paint.setStrokeWidth(1);
        LayoutInflater.from(getContext()).inflate(PopupContainerResources.Layout.layout_pop_container, this);
        frontView = findViewById(PopupContainerResources.Id.popContainerFrontView);
        behindView = findViewById(PopupContainerResources.Id.popContainerBehindView);
        frontContainer = findViewById(PopupContainerResources.Id.frontFl);
        behindContainer = findViewById(PopupContainerResources.Id.behindLl);
        enterView = findViewById(PopupContainerResources.Id.frontEnterTv);
        enterView.setOnClickListener(this);
        exitView = findViewById(PopupContainerResources.Id.behindExitTv);
        exitView.setOnClickListener(this);
        setVisibility(GONE);
        enterView.setTypeface(FontUtils.createFontFromAsset(getContext(), "menu/menu.ttf"));
        enterView.setText("\ue025");
        exitView.setTypeface(FontUtils.createFontFromAsset(getContext(), "menu/menu.ttf"));
        exitView.setText("\ue028");
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint != null) {
            if (mainColors != null) {
                paint.setColor(mainColors.getSubTextColor());
            }
            canvas.drawLine(0, 0, getWidth(), 0, paint);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == enterView) {
            v.setPressed(false);
            setBehindVisible(true);
        } else if (v == exitView) {
            v.setPressed(false);
            setBehindVisible(false);
        } else {
            // Any other clicked view is a behind icon whose tag is its item id, set by
            // refreshBehindIcons. Example: tapping the icon tagged 7 returns to the front layer,
            // finds the item with id 7 and calls onItemClick(7); with no callback set, the tap
            // only switches layers.
            setBehindVisible(false);
            int id = (Integer) v.getTag();
            PopupItem item = CollectionUtils.firstOrDefault(items, new ItemIdFilter(this, id));
            if (item == null) {
                if (Logging.isDebugLogging()) {
                    Logging.e("PopupContainerView", "behind icon clicked, but cannot find popup!!!");
                }
            } else if (callback != null) {
                callback.onItemClick(item.getId());
            }
        }
    }

    /**
     * Resets to the freshly built state: both layers empty, no items, currentId 0 and the
     * container hidden. The callback and colours are kept.
     */
    public void clear() {
        frontContainer.removeAllViews();
        behindContainer.removeAllViews();
        ViewUtils.clearFrameLayoutLeak(frontContainer);
        currentId = 0;
        items.clear();
        setVisibility(GONE);
    }

    public void setCallback(PopupCallback callback) {
        this.callback = callback;
    }

    public boolean isBehindShown() {
        // isShown also needs this container and its ancestors to be visible, so it is false while
        // the container is GONE.
        return behindView.isShown();
    }

    /**
     * Applies the theme to the background, both buttons and the icons, then redraws so the top
     * line takes the new colour.
     */
    public void setMainColors(@NonNull MainColors mainColors) {
        this.mainColors = mainColors;
        setBackgroundColor(mainColors.getBgColor());
        // 1dp in pixels times 14.5; at density 2 that is 2 * 14.5 = 29 px.
        float radius2 = ConvertUtils.convertDipOrPx(getContext(), 1) * 14.5f;
        StateListDrawable bgDrawable = new StateListDrawable();

        GradientDrawable pressDrawable = new GradientDrawable();
        pressDrawable.setColor(this.mainColors.getPressedBgColor());
        pressDrawable.setShape(GradientDrawable.RECTANGLE);
        // Radii pairs run top-left, top-right, bottom-right, bottom-left, so only the right-hand
        // corners are rounded.
        float[] rect = new float[]{0, 0, radius2, radius2, radius2, radius2, 0, 0};
        pressDrawable.setCornerRadii(rect);
        // The pressed state is added before the empty state set because a StateListDrawable picks
        // the first match, and the empty set matches every state.
        bgDrawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);

        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setShape(GradientDrawable.RECTANGLE);
        normalDrawable.setColor(Color.TRANSPARENT);
        normalDrawable.setCornerRadii(rect);
        normalDrawable.setStroke(1, this.mainColors.getSubTextColor());
        bgDrawable.addState(new int[]{}, normalDrawable);

        enterView.setTextColor(mainColors.getTextColor());
        enterView.setBackgroundDrawable(bgDrawable);
        exitView.setTextColor(mainColors.getTextColor());
        exitView.setBackgroundDrawable(bgDrawable);

        refreshBehindIcons();
        invalidate();
    }

    public void setBehindVisible(boolean visible) {
        frontView.setVisibility(visible ? GONE : VISIBLE);
        behindView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Shows the container on the front layer with only this popup's view and makes it current. If
     * an item with this id already exists, Set.add keeps the old entry, so its earlier text and
     * icon stay in use while the new view is displayed.
     */
    public void addPopup(int id, @Nullable String text, @NonNull View view, int iconId) {
        setVisibility(VISIBLE);
        setBehindVisible(false);
        frontContainer.removeAllViews();
        view.setVisibility(VISIBLE);
        frontContainer.addView(view);
        currentId = id;
        items.add(new PopupItem(id, text, view, iconId));
        updateEnterVisibility();
        refreshBehindIcons();
    }

    /**
     * Drops the item with this id. If it is the popup on the front layer, the whole container is
     * hidden and emptied even when other items remain; removing any other id only updates the
     * enter button and the icons.
     */
    public void removePopup(int id) {
        CollectionUtils.removeIf(items, new ItemIdRemoveFilter(this, id));
        if (id == currentId) {
            currentId = 0;
            setVisibility(GONE);
            frontContainer.removeAllViews();
        }
        updateEnterVisibility();
        refreshBehindIcons();
    }

    private void updateEnterVisibility() {
        // Example: items with texts "a", null and "b" give two matches, so the enter button shows;
        // removing "b" leaves one match and hides it.
        if (CollectionUtils.filter(items, new ItemTextFilter(this)).size() >= 2) {
            enterView.setVisibility(VISIBLE);
        } else {
            enterView.setVisibility(GONE);
        }
    }

    private void refreshBehindIcons() {
        // Rebuilt from scratch each time, in the set's iteration order; items without text are
        // skipped and get no icon.
        behindContainer.removeAllViews();
        int padding = ConvertUtils.convertDipOrPx(getContext(), 33);
        for (final PopupItem item : items) {
            if (TextUtils.isEmpty(item.getText())) {
                continue;
            }
            ImageView imageView = new ImageView(getContext());
            if (mainColors != null) {
                imageView.setColorFilter(mainColors.getTextColor(), PorterDuff.Mode.SRC_IN);
            }
            imageView.setPadding(0, 0, padding, 0);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(params);
            imageView.setOnClickListener(this);
            imageView.setTag(item.getId());
            imageView.setClickable(true);
            imageView.setImageResource(item.iconRes);
            behindContainer.addView(imageView);
        }
    }

    /**
     * Record of one added popup. equals and hashCode use only the id, so two items with the same
     * id are one set entry whatever their text, view or icon.
     */
    static final class PopupItem {

        private int id;

        private String text;

        private View view;

        private int iconRes;

        PopupItem(int id, @Nullable String text, @NonNull View view, int iconRes) {
            this.id = id;
            this.text = text;
            this.view = view;
            this.iconRes = iconRes;
        }

        int getId() {
            return id;
        }

        String getText() {
            return text;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            PopupItem that = (PopupItem) o;
            return id == that.id;
        }

        @Override
        public int hashCode() {
            return id;
        }

    }
}
