/*
 * Backs a grid of custom candidate slots kept in an observable list, and every change to that list
 * reaches the optional data-change listener. A valid item shows text or an icon; a non-valid item
 * is an empty slot, and its holder is marked checked. bindHolder fills each cell and attaches its
 * click, long-press and drag listeners. DragHandler drives drag and drop: at start it snapshots
 * the list into itemsBackup; on each entered cell it reorders custom items or warns when no slot
 * is free; on drop it fills or moves slots; at the end it restores the snapshot if the drop
 * failed. Panel items become slot items through CandProvider, looked up by the panel item's id.
 */
package app;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.common.util.CollectionUtils;
import com.iflytek.inputmethod.common.util.ObservableArrayList;
import com.iflytek.inputmethod.common.util.RecyclerViewUtils;
import com.iflytek.inputmethod.common.util.ViewUtils;
import com.iflytek.inputmethod.common.view.widget.DrawingProxyTextView;

import java.util.ArrayList;
import java.util.List;

public class CustomCandidateAdapter extends RecyclerView.Adapter<CustomCandidateAdapter.CandViewHolder> {
    private final Context context;

    @NonNull
    private final ItemDisplay style;

    @NonNull
    private final CandProvider panelProvider;

    /**
     * Package-visible so the click listener can report items to it; it also receives every
     * drag-entered event.
     */
    @Nullable
    final DragEventHandler itemListener;

    @Nullable
    private final DataChangeListener changeListener;

    /**
     * Snapshot of items taken when a drag starts; onDragEnded copies it back if the drop did not
     * succeed, then empties it.
     */
    @NonNull
    private final List<CustomCandItem> itemsBackup;

    @NonNull
    private final ObservableArrayList<CustomCandItem> items = new ObservableArrayList<CustomCandItem>();

    /**
     * Key code of the custom item being dragged, or -1 when none. The cell whose item has this key
     * code is drawn fully transparent.
     */
    private int dragIndex;

    /**
     * Every cell's listener receives the start and end events of a drag, so dragging makes only
     * the first of them do the work. dropped records whether any cell here received the drop.
     */
    private boolean dragging, dropped;

    /**
     * True while a long-press grow animation runs, so a second long press is refused.
     */
    boolean longPressing;

    CustomCandidateAdapter(
            @NonNull Context context,
            @NonNull ItemDisplay style,
            @NonNull CandProvider panelProvider,
            @Nullable List<CustomCandItem> items,
            @Nullable DragEventHandler itemListener,
            @Nullable DataChangeListener changeListener) {
        // The given items are copied into the adapter's own list; a null list leaves it empty.
        if (items != null) {
            this.items.addAll(items);
        }
        // The callback is attached only after the initial copy, so that copy reaches no listener.
        this.items.setCallback(new AdapterChangeCallback(this, changeListener));
        this.itemsBackup = new ArrayList<>();
        this.context = context;
        this.style = style;
        this.panelProvider = panelProvider;
        this.itemListener = itemListener;
        this.changeListener = changeListener;
        resetDragState();
    }

    @Override
    @NonNull
    public CandViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull CandViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public void onViewRecycled(@NonNull CandViewHolder holder) {
        recycleHolder(holder);
    }

    @NonNull
    public CandViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_panel_custom_cand_item, parent, false);

        // Cells match their parent in both directions instead of keeping the inflated layout's own
        // size.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        itemView.setLayoutParams(lp);

        final CandViewHolder holder = new CandViewHolder(itemView);
        holder.getTextView().setTextColor(style.getHeight());
        holder.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80.0F);
        holder.getBackground().setBackgroundDrawable(style.getSelectedDrawable());
        return holder;
    }

    public void bindHolder(@NonNull CandViewHolder holder, int position) {
        final CustomCandItem item = items.get(position);

        final DrawingProxyTextView tv = holder.getTextView();
        final ImageView iv = holder.getIconView();
        // Hides the cell of the item being dragged, and makes every other cell opaque again,
        // because a recycled view may still be hidden.
        updateDragAlpha(holder.itemView, item);

        // A non-valid item is an empty slot; marking its holder checked keeps CandItemAnimator
        // from enlarging it when it is added.
        holder.setChecked(!isShownAt(position));
        holder.itemView.setContentDescription(item.getName());

        // Items that are neither placeholders nor carry an icon drawable show text; all others
        // show the icon view.
        if (!item.isPlaceholder() && item.getIconDrawable() == null) {
            ViewUtils.setVisible(tv, true);
            ViewUtils.setVisible(iv, false);

            // For an invalid text item, the text and its drawing proxy are cleared and the remove
            // badge is hidden.
            if (item.isValid()) {
                tv.setTextDrawingProxy(style.getTextDrawable());
                tv.setText(item.getIconText());
            } else {
                tv.setTextDrawingProxy(null);
                tv.setText("");
            }

            ViewUtils.setVisible(holder.getRemoveView(), item.isValid());
        } else {
            ViewUtils.setVisible(tv, false);
            ViewUtils.setVisible(iv, true);

            // A non-empty icon URL takes precedence over the item's own drawable.
            if (!TextUtils.isEmpty(item.getIconUrl())) {
                ImageLoader.getWrapper().load(context, item.getIconUrl(), iv);
            } else {
                iv.setImageDrawable(item.getIconDrawable());
            }

            ViewUtils.setVisible(holder.getRemoveView(), true);
        }

        // Listeners are rebuilt on every bind so they capture the current item. They read the
        // holder's position when the event happens, not the bind position.
        holder.itemView.setOnClickListener(new CandClickListener(this, holder, item));
        holder.itemView.setOnLongClickListener(new CandLongClickListener(this, holder, item));
        holder.itemView.setOnDragListener(new DragHandler(holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void recycleHolder(@NonNull CandViewHolder holder) {
        super.onViewRecycled(holder);
        // Clears the loader's request for the icon view and drops its drawable, so a reused cell
        // starts without the old icon.
        ImageLoader.getWrapper().clear(holder.getIconView());
        holder.getIconView().setImageDrawable(null);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The 200 ms change duration is what CandItemAnimator.animateChange uses for its slide and
        // shrink.
        RecyclerView.ItemAnimator animator = new CandItemAnimator();
        animator.setChangeDuration(200L);
        recyclerView.setItemAnimator(animator);
    }

    public List<CustomCandItem> getShownItems() {
        // Returns a new list holding only the valid items, in list order.
        return CollectionUtils.filter(items, new ShownCandFilter(this));
    }

    public List<CustomCandItem> getItemsCopy() {
        // Shallow copy: the list is new, but the item objects are shared.
        return new ArrayList<>(items);
    }

    public int countCustomItems() {
        // Counts items that are valid and not placeholders; the click listener passes this count
        // along with the clicked item.
        return CollectionUtils.filter(items, new MovableCandFilter(this)).size();
    }

    /**
     * Puts a panel item into the first empty slot. Example: items [valid, invalid, invalid] give
     * first = 1, so the provider's item for candidate.getId() replaces index 1. Returns false when
     * every slot is valid or the provider has nothing for that id.
     */
    public boolean acceptPanelItem(MenuPanelItem candidate) {
        final int first = findFirstHiddenIndex();
        if (first < 0) {
            return false;
        }

        final CustomCandItem fakeItem = panelProvider.getItemAt(candidate.getId());
        if (fakeItem == null) {
            return false;
        }

        replaceAt(fakeItem, first);
        return true;
    }

    /**
     * A slot counts as shown when its item is valid; position must lie within the list.
     */
    boolean isShownAt(int position) {
        return items.get(position).isValid();
    }

    private void updateDragAlpha(View holderView, CustomCandItem item) {
        // Matches by key code, so the dragged item's cell stays invisible wherever reordering
        // moves it.
        final int code = item.getKeyCode();
        if (code == dragIndex) {
            hideView(holderView);
        } else {
            showView(holderView);
        }
    }

    void hideView(View view) {
        // Alpha 0 hides the cell but keeps its place in the grid layout.
        view.setAlpha(0f);
    }

    private void showView(View view) {
        view.setAlpha(1f);
    }

    void removeAt(int position) {
        // Negative positions, such as that of an unbound holder, are ignored.
        if (position < 0) {
            return;
        }
        items.remove(position);
        notifyItemRemoved(position);
    }

    final void refreshItemAt(int position) {
        // Clears the item object in place and redraws the cell. The listener is called directly
        // because mutating an element does not go through the observable list.
        items.get(position).clear();
        notifyItemChanged(position);
        if (changeListener != null) {
            changeListener.onDataChanged();
        }
    }

    private int findFirstHiddenIndex() {
        // Index of the first non-valid item; callers treat a negative result as no free slot.
        return CollectionUtils.firstOrDefaultIndex(items, new HiddenCandFilter(this));
    }

    private void replaceAt(@Nullable CustomCandItem item, int position) {
        // A null item, which a provider may return for an unknown id, leaves the slot unchanged.
        if (item == null) {
            return;
        }
        items.set(position, item);
        notifyItemChanged(position);
    }

    private int findIndexOf(final int keyCode) {
        // Compares each item's key code against keyCode and returns the first match.
        return CollectionUtils.firstOrDefaultIndex(items, new PositionCandFilter(this, keyCode));
    }

    private void resetDragState() {
        dragIndex = -1;
    }

    /**
     * Called with a panel item's id; may return null.
     */
    interface CandProvider {
        @Nullable
        CustomCandItem getItemAt(int position);
    }

    public static final class CandViewHolder extends RecyclerView.ViewHolder {
        private final View background;

        private final DrawingProxyTextView textView;

        private final ImageView iconView;

        private final ImageView removeView;

        /**
         * True when the bound item is not valid; CandItemAnimator reads it to skip the enlarged
         * add animation.
         */
        private boolean checked;

        CandViewHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.viewBg);
            textView = (DrawingProxyTextView) itemView.findViewById(R.id.tvIcon);
            iconView = (ImageView) itemView.findViewById(R.id.ivIcon);
            removeView = (ImageView) itemView.findViewById(R.id.ivRemove);
        }

        View getBackground() {
            return background;
        }

        DrawingProxyTextView getTextView() {
            return textView;
        }

        ImageView getIconView() {
            return iconView;
        }

        ImageView getRemoveView() {
            return removeView;
        }

        public boolean isChecked() {
            return checked;
        }

        void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * One handler per bound cell. Each reports its holder's current position for entered and drop
     * events while sharing the adapter's drag state.
     */
    class DragHandler implements View.OnDragListener {
        private final RecyclerView.ViewHolder holder;

        DragHandler(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public boolean onDrag(View v, DragEvent event) {
            final int action = event.getAction();
            switch (action) {
                case DragEvent.ACTION_DRAG_STARTED:
                    return onDragStarted(event);
                case DragEvent.ACTION_DRAG_ENTERED: {
                    onDragMoved(event, holder.getAdapterPosition());
                }
                return true;
                // Location and exit events fall through to return false.
                case DragEvent.ACTION_DRAG_LOCATION:
                    // not handle
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    break;
                case DragEvent.ACTION_DROP: {
                    return handleDrop(event, holder.getAdapterPosition());
                }
                // Every cell gets the end event; onDragEnded's dragging check makes only the first
                // run the cleanup.
                case DragEvent.ACTION_DRAG_ENDED: {
                    onDragEnded(event);
                }
                return true;
            }
            return false;
        }

        private boolean onDragStarted(DragEvent event) {
            final DragIntent intent = (DragIntent) event.getLocalState();

            // Returning false for an excluded package makes this cell receive no further events of
            // this drag, including the drop.
            if (intent.isFromMenuPanel()) {
                if (CandUtils.isExcludedPackage(intent.getMenuPanelItem().getPackageName())) {
                    return false;
                }
            }

            // Only the first cell to see the start event snapshots the list and records the
            // dragged key code.
            if (!dragging) {
                dragging = true;
                dropped = false;
                itemsBackup.clear();
                itemsBackup.addAll(items);

                if (intent.isFromCustomCand()) {
                    dragIndex = intent.getCustomCandItem().getKeyCode();
                }
            }
            return true;
        }

        private void onDragMoved(DragEvent event, int position) {
            final DragIntent intent = (DragIntent) event.getLocalState();

            // Custom items are reordered live as the drag enters each cell; panel items only
            // trigger the full-slots warning.
            if (intent.isFromCustomCand()) {
                reorderItem(event, position);
            } else {
                warnPanelFull(event, position);
            }

            if (itemListener != null) {
                itemListener.onDragEvent(event);
            }
        }

        private void reorderItem(DragEvent event, int toPosition) {
            final DragIntent intent = (DragIntent) event.getLocalState();

            // The dragged item is found by equality, so its position reflects the moves already
            // made in this drag.
            final int fromPosition = items.indexOf(intent.getCustomCandItem());
            if (fromPosition < 0) {
                return;
            }

            if (fromPosition == toPosition) {
                return;
            }

            if (Logging.isDebugLogging()) {
                Logging.d("Drag", "drag from custom cand to custom cand. from=" + fromPosition
                        + ", to=" + toPosition);
            }

            final CustomCandItem candItem = items.get(toPosition);
            if (candItem.equals(intent.getCustomCandItem())) {
                // don't care if already here
                return;
            }

            // Only a valid target slot triggers a move; entering an empty slot leaves the order as
            // it is, and the drop handles that case.
            if (candItem.isValid()) {
                RecyclerViewUtils.INSTANCE.moveItem(CustomCandidateAdapter.this, items, fromPosition, toPosition);
            }
        }

        /**
         * 在拖拽过程中提示用户自定义候选区域已满
         *
         * @param event    拖动过程事件
         * @param position 被扣候选的位置
         */
        private void warnPanelFull(DragEvent event, int position) {
            // A toast appears on each entered cell while no non-valid slot remains.
            final int first = findFirstHiddenIndex();
            if (first < 0) {
                ToastUtils.show(context, R.string.menu_panel_custom_full, false);
            }
        }

        private boolean handleDrop(DragEvent event, int position) {
            // Set before any outcome, so onDragEnded knows a cell here received the drop even if
            // it returns false.
            dropped = true;

            boolean result;
            final DragIntent intent = (DragIntent) event.getLocalState();

            if (intent.isFromMenuPanel()) {
                if (Logging.isDebugLogging())
                    Logging.d("Drag", "drag drop from menu panel to custom cand, position=" + position);

                // A panel item can land only on an empty slot. Dropping it on a shown one returns
                // false, and onDragEnded then restores the backup.
                if (!isShownAt(position)) {
                    final MenuPanelItem item = intent.getMenuPanelItem();
                    replaceAt(panelProvider.getItemAt(item.getId()), position);
                    result = true;
                } else {
                    result = false;
                }
            } else {
                // from custom cand
                final CustomCandItem candItem = intent.getCustomCandItem();
                final int fromPosition = items.indexOf(candItem);

                // Dropping onto a shown slot keeps the order reorderItem already produced and only
                // redraws both cells.
                if (isShownAt(position)) {
                    notifyItemChanged(fromPosition);
                    notifyItemChanged(position);
                    result = true;
                } else if (fromPosition < 0 || fromPosition == position) {
                    result = false;
                } else {
                    // The drag marker is cleared first so the rebound cells are opaque. A copy
                    // goes to the target and the source becomes a new empty item. Example:
                    // dragging from 1 onto empty slot 4 leaves slot 4 holding the copy and slot 1
                    // empty.
                    resetDragState();
                    replaceAt(CustomCandItem.Factory.copyOf(candItem), position);
                    replaceAt(CustomCandItem.Factory.createEmpty(), fromPosition);
                    result = true;
                }
            }

            if (Logging.isDebugLogging()) {
                Logging.d("Drag", "custom cand drop result: " + result);
            }
            return result;
        }

        private void onDragEnded(DragEvent event) {
            if (!dragging) {
                return;
            }
            dragging = false;
            boolean result = event.getResult();
            // A failed drop puts back the list as it was at drag start and rebinds every cell.
            if (!result) {
                items.clear();
                items.addAll(itemsBackup);
                notifyDataSetChanged();
            } else {
                final DragIntent intent = (DragIntent) event.getLocalState();
                // A successful drag of a custom item that no cell here received means another
                // target took it, so its slot is cleared.
                if (intent.isFromCustomCand() && !dropped) {
                    int position = findIndexOf(intent.getKeyCode());
                    refreshItemAt(position);
                }
            }
            // The drag marker and backup are always reset, so the next drag starts fresh.
            resetDragState();
            itemsBackup.clear();
        }
    }
}
