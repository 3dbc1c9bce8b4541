/*
 * Adapter for the menu panel, a grouped list kept in an observable list that reports each change
 * to the optional listener. As a drop target, insertCandidate gets a freed candidate's group key
 * and order from PanelProvider and walks the list with findInsertIndex to place it. For an item
 * that is not from an excluded package, onBindMenuItemExtra either shows the full-panel toast when
 * the controller refuses the item, or hides and removes it. The attached RecyclerView is kept so
 * an insert at the top can scroll back to it.
 */
package app;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.DragEvent;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.inputmethod.common.util.ObservableArrayList;
import com.iflytek.inputmethod.common.util.RecyclerViewUtils;
import com.iflytek.inputmethod.common.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The panel list mixes MenuGroup.GroupHeader headers with MenuPanelItem items. insertCandidate puts a
 * freed candidate back under its group.
 */
public class MenuPanelAdapter extends GroupedMenuAdapter implements CandidateDropTarget {
    @NonNull
    private final Context context;

    @NonNull
    private final PanelProvider provider;

    @NonNull
    private final MenuItemFilter controller;

    /**
     * Package-visible so MenuPanelChangeCallback can reach it.
     */
    @Nullable
    final DataChangeListener changeListener;

    /**
     * Non-null only while the adapter is attached; insertItem uses it to scroll after an insert at
     * index 0.
     */
    @Nullable
    private RecyclerView recyclerView;

    public MenuPanelAdapter(@NonNull Context context,
                             @NonNull PanelProvider provider,
                             @NonNull MenuItemFilter controller,
                             @NonNull MenuPanelStyleCallback callback,
                             @Nullable DataChangeListener changeListener,
                             @Nullable List<MenuGroup.GroupHeader> groups,
                             int gridCount) {
        super(callback, null, null, groups, gridCount, false);
        this.context = context;
        this.provider = provider;
        this.controller = controller;
        this.changeListener = changeListener;
    }

    @NonNull
    @Override
    protected List<Object> prepareItems(@NonNull List<Object> initData) {
        // Wrapping the initial data lets later adds and removes reach the change listener through
        // MenuPanelChangeCallback.
        ObservableArrayList<Object> newData = new ObservableArrayList<Object>();
        newData.addAll(initData);
        newData.setCallback(new MenuPanelChangeCallback(this));
        return newData;
    }

    @Override
    public void onDragEvent(DragEvent event) {

    }

    /**
     * Returns only MenuPanelItem entries and skips group headers. The list is never null; it is empty
     * when there are no items.
     */
    @Nullable
    @Override
    public List<MenuPanelItem> getCandidates() {
        List<MenuPanelItem> result = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof MenuPanelItem) {
                result.add((MenuPanelItem) item);
            }
        }
        return result;
    }

    @Override
    public void insertCandidate(CustomCandItem candItem, int freeCandidateCount) {
        if (candItem.isPlaceholder()) {
            // 这个位置原来是没有内容的
            return;
        }

        // key为空表示这一项不属于任何一组
        PanelItemInfo info = provider.getItemAt(candItem.getKeyCode());
        // No info, or info without an item, leaves nothing to restore.
        if (info == null || info.getItem() == null) {
            return;
        }
        // The recorded position is checked against the current list size before it is used.
        if (info.getPosition() >= items.size() || info.getPosition() < 0) {
            return;
        }

        // With a group key, the loop looks for the matching header and counts from it; if no
        // header matches, nothing is inserted.
        if (!TextUtils.isEmpty(info.getKey())) {
            for (int i = 0; i < items.size(); i++) {
                Object item = items.get(i);
                if (!(item instanceof MenuGroup.GroupHeader)) {
                    continue;
                }
                MenuGroup.GroupHeader group = (MenuGroup.GroupHeader) item;
                if (!TextUtils.equals(group.getKey(), info.getKey())) {
                    continue;
                }

                // 查找到同个组
                int insertIndex = findInsertIndex(i, info.getPosition());
                insertItem(info.getItem(), insertIndex);
                break;
            }
        } else {
            // 查找插入位置
            int insertIndex = findInsertIndex(-1, info.getPosition() - (freeCandidateCount - 1));
            // The order is shifted by freeCandidateCount - 1. Example: position 5 with
            // freeCandidateCount 3 gives order 3, so findInsertIndex(-1, 3) checks indices 0 to 3
            // and returns 3 if none of them is a header.
            insertItem(info.getItem(), insertIndex);
        }
    }

    /**
     * @param pos   上一个组所在位置
     * @param order 当前项在这个组中的序号
     */
    private int findInsertIndex(int pos, int order) {
        // Steps forward from pos at most order + 1 times, stopping early at the list end or the
        // next header, so a short group yields the index just past its last item. Example: header
        // at 2, items at 3 and 4, header at 5 and order 5 give 5.
        int insertIndex = pos;
        int itemIndex = 1;
        while (itemIndex <= order + 1) {
            insertIndex = pos + itemIndex;
            if (insertIndex >= items.size()) {
                break;
            }

            Object curItem = items.get(insertIndex);
            if (curItem instanceof MenuGroup.GroupHeader) {
                // 已经到了下一个组
                break;
            }

            itemIndex++;
        }

        // Reached when the loop never runs, as with pos -1 and a negative order.
        if (insertIndex < 0) {
            // 这种情况不应该发生
            insertIndex = 0;
        }

        return insertIndex;
    }

    private void insertItem(MenuPanelItem menuItem, int insertPosition) {
        final int itemCount = items.size();
        // An index at or past the end appends, so the old size is the new item's index.
        if (insertPosition >= itemCount) {
            items.add(menuItem);
            notifyItemInserted(itemCount);
        } else {
            items.add(insertPosition, menuItem);
            notifyItemInserted(insertPosition);
        }

        // Only when the list was already at the top and the item went in at index 0 does it scroll
        // up, once the decorations are recomputed.
        if (recyclerView != null && insertPosition == 0 && !recyclerView.canScrollVertically(-1)) {
            RecyclerViewUtils.INSTANCE.scrollToTopAfterItemDecorationsInvalidated(recyclerView);
        }
    }

    @Override
    protected void onBindMenuItemExtra(@NonNull MenuAdapterBase.MenuItemViewHolder holder,
                                       @NonNull MenuPanelItem item, int position) {
        super.onBindMenuItemExtra(holder, item, position);

        // Items from excluded packages are left as bound.
        if (CandUtils.isExcludedPackage(item.getPackageName())) {
            return;
        }

        // Items the controller refuses stay in the list, and the toast reports the custom area as
        // full.
        if (!controller.accept(item)) {
            ToastUtils.show(context, R.string.menu_panel_custom_full, false);
            return;
        }


        // The cell is hidden before it is removed; onViewRecycled makes it visible again for
        // reuse.
        ViewUtils.setVisible(holder.itemView, false);

        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        ViewUtils.setVisible(holder.itemView, true);
    }

    /**
     * The item, its group key and its order, which insertCandidate uses to put it back.
     */
    public static class PanelItemInfo {
        private final MenuPanelItem item;
        private final String key;
        private final int position;

        public PanelItemInfo(MenuPanelItem item, String key, int position) {
            this.item = item;
            this.key = key;
            this.position = position;
        }

        public MenuPanelItem getItem() {
            return item;
        }

        String getKey() {
            return key;
        }

        int getPosition() {
            return position;
        }
    }

    /**
     * Looked up with a custom candidate's key code; returns null when there is no matching panel
     * item.
     */
    public interface PanelProvider {
        @Nullable
        PanelItemInfo getItemAt(int position);
    }
}
