/*
 * Shows menu items in groups. The constructor flattens the groups into one list where each titled
 * header row is followed by its items, and the base adapter places that list after its own header
 * views. Title rows get view type -2 and a bold TextView built in code. Menu items get -1 and use
 * the base class's menu-item holder. Positions given to getContentItem, getContentViewType and
 * bindContentHolder are indexes into the flat list, with the base header count already taken off.
 */
package app;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupedMenuAdapter extends MenuAdapterBase {

    /**
     * As built, holds the GroupHeader title rows and the groups' menu items in display order.
     */
    protected final List<Object> items;

    public GroupedMenuAdapter(@NonNull MenuPanelStyleCallback menuPanelStyleCallback,
                              @Nullable ItemClickCallback listener,
                              @Nullable ItemLongClickCallback longClickListener,
                              @Nullable List<MenuGroup.GroupHeader> items,
                              int itemHeight, boolean iconMode) {
        super(menuPanelStyleCallback, listener, longClickListener, itemHeight, iconMode);
        List<Object> itemList = new ArrayList<>();
        if (items != null) {
            for (MenuGroup.GroupHeader item : items) {
                // A null or empty title adds no row, so that group's items follow the previous
                // group's directly: groups ("Edit", [a, b]) and ("", [c]) give [Edit, a, b, c].
                if (!TextUtils.isEmpty(item.getTitle())) { // 有标题的，添加标题
                    itemList.add(item);
                }
                itemList.addAll(item.getItems());
            }
        }
        // prepareItems runs inside the constructor, so an override runs before the subclass's own
        // field initializers and must not rely on them.
        this.items = prepareItems(itemList);
    }

    @Override
    public boolean isHeaderPosition(int position) {
        // Takes an adapter position, header offset included; title rows count as header positions
        // as well as the base header views.
        if (getItemViewType(position) == -2 /*TITLE*/) {
            return true;
        }
        return super.isHeaderPosition(position);
    }

    @NonNull
    protected List<Object> prepareItems(@NonNull List<Object> items) {
        return items;
    }

    @Override
    @NonNull
    protected MenuPanelItem getContentItem(int position) {
        // The cast holds only for non-title entries; the base asks only at rows whose type is -1.
        return (MenuPanelItem) items.get(position);
    }

    @Override
    protected int getContentViewType(int realPosition) {
        Object item = items.get(realPosition);
        if (item instanceof MenuGroup.GroupHeader) {
            return -2; // 标题
        }
        return -1; // 菜单项
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createContentHolder(@NonNull ViewGroup parent, int viewType) {
        // Only -2 can reach here, since the base sends -1 to its menu-item holder and non-negative
        // types to header views.
        if (viewType != -2) {
            throw new IllegalStateException();
        }

        TextView tvTitle = new TextView(parent.getContext());
        tvTitle.setTypeface(tvTitle.getTypeface(), Typeface.BOLD);
        tvTitle.setTextColor(styleProvider.getNormalColor());
        tvTitle.setIncludeFontPadding(false);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.convertDipOrPx(parent.getContext(), 12.0F));
        return new GroupTitleViewHolder(tvTitle);
    }

    @Override
    protected void bindContentHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GroupTitleViewHolder) {
            // position already has the header count taken off, so it indexes the flat list
            // directly.
            MenuGroup.GroupHeader entry = (MenuGroup.GroupHeader) items.get(position);
            ((GroupTitleViewHolder) holder).getTitleView().setText(entry.getTitle());
        }
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + items.size();
    }

    static final class GroupTitleViewHolder extends RecyclerView.ViewHolder {

        GroupTitleViewHolder(View itemView) {
            super(itemView);
        }

        TextView getTitleView() {
            return (TextView) itemView;
        }
    }
}
