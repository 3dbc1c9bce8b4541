/*
 * Builds the rows of a RecyclerView from the groups' headers and the candidate items, and shows
 * each row as a plain TextView styled with the theme colors. rows is a flat list of title strings
 * and items. buildRows rebuilds it whole whenever addItem or removeItem changes the candidates,
 * and the whole list is then redrawn. The candidates list passed in is kept and changed in place.
 */
package app;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The edit screen's group list: for each group its title, then the group's items that the menu
 * doesn't show (the candidates to add). A tap on an item hands it to the callback (which adds it
 * to the menu).
 */
public class GroupsAdapter extends RecyclerView.Adapter<GroupsAdapter.RowHolder> {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ITEM = 1;

    private final ThemeResources themeResources;
    private final ItemClickCallback callback;
    private final List<MenuPanelItem> candidates;
    private final List<MenuGroup.GroupHeader> groups;
    /**
     * Mixed list: a String is a title row and a MenuPanelItem is an item row; getItemViewType
     * tells them apart by type.
     */
    private final List<Object> rows = new ArrayList<>();

    public GroupsAdapter(ThemeResources themeResources, ItemClickCallback callback,
                         List<MenuPanelItem> candidates, List<MenuGroup.GroupHeader> groups) {
        this.themeResources = themeResources;
        this.callback = callback;
        this.candidates = candidates;
        this.groups = groups;
        buildRows();
    }

    private void buildRows() {
        rows.clear();
        for (MenuGroup.GroupHeader group : groups) {
            // A group with an empty title gets no title row, while a group with a title but no
            // candidates still shows its title alone.
            if (!TextUtils.isEmpty(group.getTitle())) {
                rows.add(group.getTitle());
            }
            for (MenuPanelItem item : group.initItems) {
                // Rows follow each group's initItems order, so a returned item goes back to its
                // place in the group, not to the end. A candidate in no group gets no row, and one
                // in two groups gets two rows.
                if (candidates.contains(item)) {
                    rows.add(item);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof MenuPanelItem ? TYPE_ITEM : TYPE_TITLE;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // 12 dp converted to pixels and truncated: at density 2.0 this is 24 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                parent.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, viewType == TYPE_TITLE ? 13 : 15);
        view.setTextColor(viewType == TYPE_TITLE ? themeResources.getDefaultColor() : themeResources.getTextColor());
        return new RowHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof MenuPanelItem) {
            final MenuPanelItem item = (MenuPanelItem) row;
            holder.text.setText("+ " + item.getName());
            holder.text.setBackgroundDrawable(themeResources.createPressedDrawable());
            holder.text.setOnClickListener(v -> callback.onCandidateClick(item));
        } else {
            holder.text.setText((String) row);
            // Title rows drop the background and click listener, so a title never reacts to a tap.
            holder.text.setBackgroundDrawable(null);
            holder.text.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /** An item taken out of the menu goes back under its group. */
    public void addItem(MenuPanelItem item) {
        // An item the candidates already hold is not added again, so a repeated add changes
        // nothing.
        if (!candidates.contains(item)) {
            candidates.add(item);
            buildRows();
            notifyDataSetChanged();
        }
    }

    /** An item added to the menu leaves its group. */
    public void removeItem(MenuPanelItem item) {
        // Rebuilds only if the item was actually held.
        if (candidates.remove(item)) {
            buildRows();
            notifyDataSetChanged();
        }
    }

    static final class RowHolder extends RecyclerView.ViewHolder {

        final TextView text;

        RowHolder(TextView view) {
            super(view);
            text = view;
        }
    }
}
