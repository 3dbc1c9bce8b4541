/*
 * Shows a category's chat backgrounds as centred text cells that are 64 dp tall. A cell is drawn
 * selected when its id equals the id recorded by setCurrentBg. setCurrentBg redraws nothing by
 * itself, so the caller passes the positions from findCurrentUseIndex, taken before and after the
 * change, to notifySelectChanged, and only those two cells rebind.
 */
package com.iflytek.inputmethod.depend.input.chatbg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.inputmethod.depend.input.chatbg.IRecyclerViewEvent;
import com.iflytek.inputmethod.depend.input.chatbg.beans.ChatBackground;

import java.util.ArrayList;
import java.util.List;

/**
 * The backgrounds of one category as a grid of named cells; the background in use is shown
 * selected. Taps and long presses go to the click listener by position.
 */
public class ChatBackgroundAdapter extends RecyclerView.Adapter<ChatBackgroundAdapter.Holder> {

    /** Lets the pager theme a cell's text and background. */
    public interface IApplyTheme {
        void applyTextColor(TextView textView);

        void applyBackground(View view);
    }

    private final Context context;
    /**
     * The adapter owns this copy; refresh copies into it, so later changes to the caller's list
     * show only after another refresh.
     */
    private final List<ChatBackground> items = new ArrayList<>();
    private IRecyclerViewEvent clickListener;
    private IApplyTheme applyTheme;
    private int currentBgId = -1;

    public ChatBackgroundAdapter(Context context) {
        this.context = context;
    }

    public void setClickListener(IRecyclerViewEvent clickListener) {
        this.clickListener = clickListener;
    }

    public void setIApplyTheme(IApplyTheme applyTheme) {
        this.applyTheme = applyTheme;
    }

    /** Shows the given backgrounds of the named category. */
    public void refresh(String categoryName, List<ChatBackground> backgrounds) {
        // The list is replaced whole and every cell rebinds; a null list shows an empty grid.
        items.clear();
        if (backgrounds != null) {
            items.addAll(backgrounds);
        }
        notifyDataSetChanged();
    }

    public void recycle() {
        items.clear();
        clickListener = null;
    }

    public ChatBackground getItem(int pos) {
        return pos >= 0 && pos < items.size() ? items.get(pos) : null;
    }

    /** The position of the background in use, or -1. */
    public int findCurrentUseIndex() {
        // Returns the first position whose id matches, so when ids repeat, only the first is
        // found.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).mChatBgId == currentBgId) {
                return i;
            }
        }
        return -1;
    }

    public void setCurrentBg(ChatBackground background) {
        currentBgId = background == null ? -1 : background.mChatBgId;
    }

    /**
     * Negative positions such as the -1 from findCurrentUseIndex are skipped, so going from no
     * selection to position 3 rebinds only cell 3.
     */
    public void notifySelectChanged(int oldPos, int newPos) {
        if (oldPos >= 0) {
            notifyItemChanged(oldPos);
        }
        if (newPos >= 0) {
            notifyItemChanged(newPos);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView cell = new TextView(context);
        // Converts 64 dp to pixels; at a density of 3 this is 192 px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, context.getResources().getDisplayMetrics());
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.BLACK);
        // The theme is applied once, when the cell is created, and reused cells keep it.
        if (applyTheme != null) {
            applyTheme.applyTextColor(cell);
            applyTheme.applyBackground(cell);
        }
        Holder holder = new Holder(cell);
        cell.setOnClickListener(v -> {
            // getAdapterPosition is -1 while the cell is being removed or before a pending layout,
            // and such taps are dropped.
            if (clickListener != null && holder.getAdapterPosition() >= 0) {
                clickListener.onItemClicked(holder.getAdapterPosition());
            }
        });
        cell.setOnLongClickListener(v -> {
            if (clickListener != null && holder.getAdapterPosition() >= 0) {
                clickListener.onItemLongClicked(holder.getAdapterPosition());
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ChatBackground background = items.get(position);
        TextView cell = (TextView) holder.itemView;
        cell.setText(background.mName);
        boolean selected = background.mChatBgId == currentBgId;
        cell.setSelected(selected);
        // A themed cell that already has a background keeps it and only changes its selected
        // state; otherwise the fixed blue or grey fill marks the selection.
        if (applyTheme == null || cell.getBackground() == null) {
            cell.setBackgroundColor(selected ? 0xFF9FC5F8 : 0xFFE6E6E6);
        }
    }

    static final class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
