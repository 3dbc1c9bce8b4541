/*
 * Base RecyclerView adapter for a grid menu panel. Adapter positions start with header views, each
 * drawn by a ViewRenderer, and continue with content rows a subclass supplies through
 * getContentViewType, getContentItem, createContentHolder and bindContentHolder. View types keep
 * these apart: a header's type is its own index, -1 is a menu item inflated and bound here, and
 * other negative types belong to the subclass. Binding a menu item fits its name to the grid cell
 * and picks icon, background and badge from the style callback. It also attaches fresh click and
 * long-click listeners that report to the callbacks.
 */
package app;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.common.util.DrawableFactory;
import com.iflytek.inputmethod.common.util.ViewUtils;
import com.iflytek.inputmethod.common.view.widget.DrawingProxyTextView;
import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.ViewAdapterDrawable;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class MenuAdapterBase extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * When true the elder background is shown and sized, and the style's icon, icon-background and
     * item-background drawables go unused.
     */
    protected final boolean iconMode;
    @NonNull
    public MenuPanelStyleCallback styleProvider;
    @Nullable
    final ItemClickCallback listener;
    @Nullable
    final ItemLongClickCallback longClickListener;
    private final int itemHeight;
    private final Typeface typeface;
    @NonNull
    private final List<ViewRenderer> headerViews;
    /**
     * Side of the elder background in pixels: 0 until a posted HeightUpdater measures it, then
     * reused by every later bind.
     */
    int iconSize;
    /** The width of a cell of the grid the holders are made for; a name is fitted to it. */
    private int cellWidth;

    public MenuAdapterBase(@NonNull MenuPanelStyleCallback styleProvider,
                           @Nullable ItemClickCallback listener,
                           @Nullable ItemLongClickCallback longClickListener,
                           int itemHeight,
                           boolean iconMode) {
        this.styleProvider = styleProvider;
        this.listener = listener;
        this.longClickListener = longClickListener;
        this.itemHeight = itemHeight;
        this.iconMode = iconMode;
        this.typeface = styleProvider.getTypeface();
        this.headerViews = new ArrayList<>();
    }

    @Override
    public final int getItemViewType(int position) {
        // A header's type is its own index, so createHeaderHolder can look its renderer up by
        // type; content types must be negative to avoid clashing with those. Example: with two
        // headers, position 1 has type 1 and position 2 asks the subclass about its row 0.
        if (position < getHeaderCount()) {
            return position;
        }
        int type = getContentViewType(position - getHeaderCount());
        if (type < 0) {
            return type;
        }
        throw new IllegalStateException("Only negative type allowed.");
    }

    protected abstract int getContentViewType(int realPosition);

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Stops the list from clipping its item views to their bounds.
        recyclerView.setClipChildren(false);
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Non-negative types are headers, -1 is the shared menu-item holder, and any other
        // negative type goes to the subclass.
        if (viewType >= 0) {
            return createHeaderHolder(parent, viewType);
        } else if (viewType == -1) {
            return createMenuItemHolder(parent);
        } else {
            return createContentHolder(parent, viewType);
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches by holder class, not view type; header holders index headerViews with the raw
        // position, the other two take the header count off first.
        if (holder instanceof MenuItemViewHolder) {
            MenuPanelItem itemData = getContentItem(position - getHeaderCount());
            bindMenuItem((MenuItemViewHolder) holder, itemData);
        } else if (holder instanceof PlainViewHolder) {
            ViewRenderer renderer = headerViews.get(position);
            bindHeader((PlainViewHolder) holder, renderer);
        } else {
            bindContentHolder(holder, position - getHeaderCount());
        }
    }

    protected abstract void bindContentHolder(RecyclerView.ViewHolder holder, int position);

    @NonNull
    protected abstract RecyclerView.ViewHolder createContentHolder(@NonNull ViewGroup parent, int viewType);

    @NonNull
    protected abstract MenuPanelItem getContentItem(int position);

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Hands the icon and badge views to the image loader's clear before the holder is reused
        // for another item.
        if (holder instanceof MenuItemViewHolder) {
            ImageLoader.getWrapper().clear(((MenuItemViewHolder) holder).getIconImage());
            ImageLoader.getWrapper().clear(((MenuItemViewHolder) holder).getBadgeView());
        }
    }

    public boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    protected final RecyclerView.ViewHolder createMenuItemHolder(@NonNull ViewGroup parent) {
        View vItem = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_panel_item, parent, false);
        // Width fills the cell and height is the fixed itemHeight, which bindMenuItem later splits
        // between icon and name.
        ViewUtils.setSize(vItem, ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        MenuItemViewHolder holder = new MenuItemViewHolder(vItem);
        holder.getIconText().setTypeface(typeface);
        holder.itemView.setBackgroundDrawable(styleProvider.getNormalBackground());
        holder.getNameText().setTextSize(TypedValue.COMPLEX_UNIT_PX, styleProvider.getTextSize());
        // Set once per holder, not per bind: the name draws through the style's proxy or, without
        // it, uses the fallback typeface.
        if (styleProvider.isUseTextProxy()) {
            holder.getNameText().setTextDrawingProxy(styleProvider.getDrawingProxy());
        } else {
            holder.getNameText().setTextDrawingProxy(null);
            holder.getNameText().setTypeface(styleProvider.getFallbackTypeface());
        }
        // The parent must be a RecyclerView with a GridLayoutManager or the casts throw. The inner
        // width is split by span with integer division: 1080 wide, 20px padding each side and 5
        // spans give 208.
        GridLayoutManager grid = (GridLayoutManager) ((RecyclerView) parent).getLayoutManager();
        cellWidth = (grid.getWidth() - grid.getPaddingLeft() - grid.getPaddingRight()) / grid.getSpanCount();
        if (iconMode) {
            ViewUtils.setVisible(holder.getElderBackground(), true);
        } else {
            ViewUtils.setVisible(holder.getElderBackground(), false);
        }
        return holder;
    }

    protected final RecyclerView.ViewHolder createHeaderHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType equals the header's index, as getItemViewType assigns it.
        ViewRenderer viewRenderer = headerViews.get(viewType);
        View view = viewRenderer.createView(parent);
        return new PlainViewHolder(view);
    }

    protected void bindMenuItem(final MenuItemViewHolder holder, final MenuPanelItem item) {
        if (item.isSelected()) {
            holder.getNameText().setText(item.getSelectedName());
        } else {
            holder.getNameText().setText(item.getName());
        }
        // The page's names keep one size: if its widest name is wider than a cell, all are made as
        // small as the cell holds that one (a pixel spare for rounding).
        holder.getNameText().setTextSize(TypedValue.COMPLEX_UNIT_PX, styleProvider.getTextSize());
        // The size reset just above matters, because a recycled holder may keep a shrunk size and
        // measureText uses the paint's current size. Every type -1 row is measured on each bind,
        // so all holders on the page reach the same size.
        float widest = 0;
        for (int i = 0; i < getItemCount() - getHeaderCount(); i++) {
            if (getContentViewType(i) == -1) {
                MenuPanelItem other = getContentItem(i);
                widest = Math.max(widest, holder.getNameText().getPaint().measureText(String.valueOf(other.isSelected() ? other.getSelectedName() : other.getName())));
            }
        }
        // A 208px cell and a widest name of 250px give fit = 208/251 ≈ 0.83, so a 36px size
        // becomes about 29.8px; a fit of 1 or more leaves the size alone, so names never grow.
        float fit = cellWidth / (widest + 1f);
        if (fit < 1) {
            holder.getNameText().setTextSize(TypedValue.COMPLEX_UNIT_PX, styleProvider.getTextSize() * fit);
        }
        // The icon leaves its name's line, as high as its text stands, below it within the item's height.
        holder.getNameText().measure(0, 0);
        // measure(0, 0) asks for unspecified width and height, giving the name's natural height at
        // its fitted size. The remainder of itemHeight is capped by the style's item width and
        // floored at 0: 200 - 40 - 10 = 150, cut to 120 for a 120px item width. The name's layout
        // params must be margin params.
        int iconWidth = Math.max(0, Math.min(styleProvider.getItemWidth(), itemHeight - holder.getNameText().getMeasuredHeight()
                - ((ViewGroup.MarginLayoutParams) holder.getNameText().getLayoutParams()).topMargin));
        ViewUtils.setSize(holder.getIconImage(), iconWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewUtils.setSize(holder.iconBackground, iconWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.getNameText().setTextColor(getTextColor(item));
        // Accessibility services read the same text the name shows.
        holder.itemView.setContentDescription(holder.getNameText().getText());
        holder.itemView.setLongClickable(true);

        // 更新icon背景
        Drawable iconDrawable = styleProvider.getIconDrawable(item.getIconKey());
        // Cleared first so a reused holder drops the last item's icon background; only the path
        // without a style icon sets a new one.
        holder.iconBackground.setImageDrawable(null);
        if (!iconMode && iconDrawable != null) {
            if (iconDrawable instanceof MultiColorDrawable) {
                MultiColorDrawable drawable = (MultiColorDrawable) iconDrawable;
                // A MultiColorDrawable is not drawn; only its normal and selected colours are used
                // for the text glyph.
                setTextByState(holder, item, drawable.getColor(KeyState.NORMAL_SET), drawable.getColor(KeyState.SELECTED_SET));
            } else {
                holder.showImageMode();
                // 复用Drawable，清除之前可能留下的效果
                iconDrawable.setColorFilter(null);
                holder.getIconImage().setColorFilter(null);
                holder.getIconImage().setImageDrawable(iconDrawable);
                // A ViewAdapterDrawable's switch state follows the item's selection.
                if (iconDrawable instanceof ViewAdapterDrawable) {
                    ((ViewAdapterDrawable) iconDrawable).setSwitch(item.isSelected());
                }
            }
        } else {
            // Reached in icon mode or when the style has no icon drawable for this key; the logo
            // or text glyph then comes from bindIcon.
            if (!iconMode) {
                Drawable iconBackgroundDrawable = styleProvider.getIconBackgroundDrawable(item.getIconKey());
                if (iconBackgroundDrawable != null) {
                    holder.iconBackground.setImageDrawable(iconBackgroundDrawable);
                }
            }
            bindIcon(holder, item);
        }
        // 背景
        if (!iconMode) {
            // In icon mode this block is skipped, so the item keeps the normal background given at
            // creation.
            Drawable drawable = styleProvider.getItemBackgroundDrawable(item.getIconKey());
            if (drawable != null) {
                if (drawable instanceof MultiColorDrawable) {
                    MultiColorDrawable backgroundDrawable = (MultiColorDrawable) drawable;
                    // A multi-colour background becomes a pressed-state drawable built from its
                    // normal and pressed colours and an 8dp size in pixels.
                    holder.itemView.setBackgroundDrawable(DrawableFactory.createPressedDrawable(
                            DisplayUtils.convertDipOrPx(holder.itemView.getContext(), 8.0F),
                            backgroundDrawable.getColor(KeyState.NORMAL_SET),
                            backgroundDrawable.getColor(KeyState.PRESSED_SET)));
                } else {
                    holder.itemView.setBackgroundDrawable(drawable);
                }
            } else {
                // Set explicitly so a recycled holder does not keep another item's background.
                holder.itemView.setBackgroundDrawable(styleProvider.getNormalBackground());
            }
        }

        // svg 已动画方式展示的的 优先级是最高的
        MenuBadgeBean badgeBean = item.getMenuBadgeBean();
        // Shown only when the bean has content and the item has no badge icon; a badge icon goes
        // to the superscript views instead.
        if (badgeBean != null && badgeBean.hasContent() && !item.hasBadgeIcon()) {
            String badgeAnimKey = badgeBean.getMenuBadgeMotion();
            String badgeSVGKey = badgeBean.getMenuBadge();
            ViewUtils.setVisible(holder.getBadgeView(), true);
            // No larger than the icon, the badge leaves the icon's frame the icon's size.
            int badgeSize = Math.min(DisplayUtils.convertDipOrPx(holder.itemView.getContext(), 24f), iconWidth);
            ViewUtils.setSize(holder.getBadgeView(), badgeSize, badgeSize);
            holder.getBadgeView().setTranslationX(-15f);

            // A non-empty animation key wins over the image key; it loads only when it starts with
            // "http", then loops with repeat count Integer.MAX_VALUE.
            if (badgeAnimKey != null && !badgeAnimKey.isEmpty()) {
                if (badgeAnimKey.startsWith("http")) {
                    holder.getBadgeView().setAnimationFromUrl(badgeAnimKey);
                    holder.getBadgeView().setRepeatCount(Integer.MAX_VALUE);
                    holder.getBadgeView().playAnimation();
                    badgeBean.setShow(true);
                }

            } else if (badgeSVGKey != null && !badgeSVGKey.isEmpty()) {
                // The last argument marks the key as a GIF by its suffix; the bean's show flag is
                // set once a load starts.
                ImageLoader.getWrapper().load(
                        holder.itemView.getContext(),
                        badgeBean.getMenuBadge(),
                        holder.getBadgeView(),
                        badgeSVGKey.endsWith("gif"));

                badgeBean.setShow(true);
            }

        } else {
            // Stops any animation and drops the image so a reused holder shows nothing left over.
            holder.getBadgeView().cancelAnimation();
            holder.getBadgeView().setImageResource(0);
            // Hidden, the empty badge leaves the icon's frame the icon's size too.
            ViewUtils.setVisible(holder.getBadgeView(), false);
        }


        // 上标样式
        ViewUtils.setVisible(holder.getSuperscriptView(), false);
        // Both superscript views start hidden, so only the branch below can show one, and a zero
        // resource shows neither.
        ViewUtils.setVisible(holder.getSuperscriptText(), false);
        if (item.hasBadgeIcon() && item.getBadgeIconRes() != 0) {
            // Without badge text the resource is a corner drawable placed by showBadge; with text
            // it becomes the text view's background.
            if (TextUtils.isEmpty(item.getBadgeText())) {
                Drawable superscriptDrawable = holder.itemView.getResources().getDrawable(item.getBadgeIconRes());
                if (superscriptDrawable != null) {
                    holder.showBadge(superscriptDrawable);
                }
            } else {
                ViewUtils.setVisible(holder.getSuperscriptText(), true);
                holder.getSuperscriptText().setBackgroundResource(item.getBadgeIconRes());
                holder.getSuperscriptText().setText(item.getBadgeText());
            }
        }

        if (iconMode) {
            // iconText has no height before layout, so binds made while iconSize is 0 each post a
            // HeightUpdater to measure it afterwards; later binds reuse the stored size.
            if (iconSize == 0) {
                holder.getIconText().post(new HeightUpdater(this,holder));
            } else {
                ViewUtils.setSize(holder.getElderBackground(), iconSize, iconSize);
                holder.getElderBackground().setImageDrawable(styleProvider.getElderDrawable());
            }
        }

        // New listeners each bind hold this item; they read the holder's adapter position only
        // when clicked.
        holder.itemView.setOnClickListener(new MenuItemClickListener(this,holder, item));
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(this,holder, item));
    }

    private void bindIcon(MenuItemViewHolder holder, MenuPanelItem item) {
        // With no logo URL the icon is a text glyph in the style's normal or selected colour.
        if (TextUtils.isEmpty(item.getLogoUrl())) {
            setTextByState(holder, item, styleProvider.getNormalColor(), styleProvider.getSelectedColor());
        } else {
            holder.showImageMode();
            // A GIF logo is left untinted, others take the normal colour; def_logo is passed to
            // the loader with the URL.
            if (MenuPanelUtils.isGifUrl(item.getLogoUrl())) {
                holder.getIconImage().setColorFilter(null);
            }else {
                holder.getIconImage().setColorFilter(styleProvider.getNormalColor());
            }
            ImageLoader.getWrapper().load(
                    holder.itemView.getContext(),
                    item.getLogoUrl(),
                    R.drawable.def_logo,
                    holder.getIconImage());

        }
    }

    /**
     * Shows the text glyph with the text and colour for the selection state; its size is the
     * style's size for the item's size level.
     */
    private void setTextByState(MenuItemViewHolder holder, MenuPanelItem item, int normalColor, int selectedColor) {
        holder.showTextMode();
        if (item.isSelected()) {
            holder.getIconText().setText(item.getSelectedText());
            holder.getIconText().setTextColor(selectedColor);
        } else {
            holder.getIconText().setText(item.getNormalText());
            holder.getIconText().setTextColor(normalColor);
        }
        holder.getIconText().setTextSize(TypedValue.COMPLEX_UNIT_PX, styleProvider.getTextSizeLevel(item.getTextSizeLevel()));
    }

    @ColorInt
    protected final int getTextColor(@NonNull MenuPanelItem item) {
        if (item.isSelected()) {
            return styleProvider.getSelectedColor();
        } else {
            return styleProvider.getTextColor();
        }
    }

    protected final void bindHeader(PlainViewHolder holder, ViewRenderer renderer) {
        renderer.bindView(holder.itemView);
    }

    /**
     * Called from MenuItemClickListener on a click, before the click callback, with the holder's
     * current adapter position; empty by default.
     */
    protected void onBindMenuItemExtra(@NonNull MenuItemViewHolder holder, @NonNull MenuPanelItem item, int adapterPosition) {}

    /**
     * Returning true skips the long-click callback and leaves the long click unconsumed.
     */
    protected boolean handleLongClick(@NonNull MenuItemViewHolder holder, @NonNull MenuPanelItem item, int adapterPosition) {
        return false;
    }

    /**
     * Holds a menu item's views, found once by id; imageMode records whether the icon image or the
     * icon text is the visible one.
     */
    public static final class MenuItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView iconText;
        private final ImageView iconImage;
        private final View superscriptView;
        private final TextView superscriptText;
        private final DrawingProxyTextView nameText;
        private final ImageView elderBackground;
        private final ImageView iconBackground;
        private final LottieAnimationView badgeView;
        private boolean imageMode;

        MenuItemViewHolder(View itemView) {
            super(itemView);
            this.iconText = (TextView) itemView.findViewById(R.id.tvIcon);
            this.iconImage = (ImageView) itemView.findViewById(R.id.ivIcon);
            this.superscriptView = itemView.findViewById(R.id.viewSuperscriptTopRight);
            this.superscriptText = (TextView) itemView.findViewById(R.id.tvSuperscriptTopCenter);
            this.nameText = (DrawingProxyTextView) itemView.findViewById(R.id.tvName);
            this.elderBackground = (ImageView) itemView.findViewById(R.id.viewElderBg);
            this.iconBackground = (ImageView) itemView.findViewById(R.id.ivIconBakBg);
            this.badgeView = (LottieAnimationView) itemView.findViewById(R.id.badgeView);

        }

        public TextView getIconText() {
            return iconText;
        }

        public ImageView getIconImage() {
            return iconImage;
        }

        public View getSuperscriptView() {
            return superscriptView;
        }

        public LottieAnimationView getBadgeView() {
            return badgeView;
        }

        public TextView getSuperscriptText() {
            return superscriptText;
        }

        public DrawingProxyTextView getNameText() {
            return nameText;
        }

        public ImageView getElderBackground() {
            return elderBackground;
        }

        /**
         * Sizes the corner view to the drawable and shifts it up and left by half that size,
         * centring it on its laid-out corner: a 24x16 drawable moves -12 and -8 px.
         */
        public void showBadge(@NonNull Drawable badge) {
            ViewUtils.setVisible(getSuperscriptView(), true);
            ViewUtils.setSize(getSuperscriptView(), badge.getIntrinsicWidth(), badge.getIntrinsicHeight());
            getSuperscriptView().setTranslationX(-((float) (badge.getIntrinsicWidth()) / 2.0f));
            getSuperscriptView().setTranslationY(-((float) (badge.getIntrinsicHeight()) / 2.0f));
            getSuperscriptView().setBackgroundDrawable(badge);
        }

        /**
         * showTextMode and showImageMode are the only writers of imageMode, keeping it in step
         * with the visible icon view.
         */
        void showTextMode() {
            imageMode = false;
            ViewUtils.setVisible(iconText, true);
            ViewUtils.setVisible(iconImage, false);
        }

        void showImageMode() {
            imageMode = true;
            ViewUtils.setVisible(iconText, false);
            ViewUtils.setVisible(iconImage, true);
        }

        public boolean isImageMode() {
            return imageMode;
        }
    }

    /**
     * Wraps a header view made by a ViewRenderer; binding goes through the renderer.
     */
    static final class PlainViewHolder extends RecyclerView.ViewHolder {

        PlainViewHolder(View itemView) {
            super(itemView);
        }

    }

}
