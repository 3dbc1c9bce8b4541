/*
 * Keeps its own list of items copied from callers; each change method edits that list first and
 * then sends the matching RecyclerView notice, so the list and the notified counts stay in step.
 * getItemViewType passes each item's getType() to onCreateViewHolder, which asks the BaseVHFactory
 * for a holder of that type. onBindViewHolder then gives the holder the three click listeners and
 * the item, so listeners set here reach a holder only at its next bind.
 */
package com.iflytek.inputmethod.common.view.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of typed items: the item's type picks the view holder from
 * the BaseVHFactory, and the holder binds the item.
 */
public class BaseCommonAdapter<T extends IRecyclerItemType> extends RecyclerView.Adapter<BaseCommonVH<T>> {

    private final BaseVHFactory mVHFactory;
    /**
     * Owned by the adapter and filled by copying, but getData hands out this live list, so edits
     * made through it send no notices.
     */
    private final List<T> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private OnSubRecyclerItemClickListener mOnSubRecyclerItemClickListener;

    public BaseCommonAdapter(BaseVHFactory vhFactory) {
        mVHFactory = vhFactory;
    }

    public List<T> getData() {
        return mData;
    }

    /** Replaces the items, animating the removal of the old rows and the insertion of the new. */
    public void refreshData(List<? extends T> data) {
        refreshData(data, true);
    }

    public void refreshData(List<? extends T> data, boolean animate) {
        // Counted before clearing, so the removal notice covers the rows RecyclerView still shows;
        // e.g. 3 old and 5 new items give removed(0, 3) and then inserted(0, 5).
        int oldCount = mData.size();
        mData.clear();
        // A null list just empties the adapter.
        if (data != null) {
            mData.addAll(data);
        }
        if (!animate) {
            notifyDataSetChanged();
            return;
        }
        // Range notices with a zero count are skipped.
        if (oldCount > 0) {
            notifyItemRangeRemoved(0, oldCount);
        }
        if (!mData.isEmpty()) {
            notifyItemRangeInserted(0, mData.size());
        }
    }

    public void refreshDataWithoutAnimation(List<? extends T> data) {
        refreshData(data, false);
    }

    public void removeItem(int position) {
        // A position outside 0..size-1 throws IndexOutOfBoundsException before any notice is sent.
        mData.remove(position);
        notifyItemRemoved(position);
    }

    /** Adds the item at the end; without animation the whole list is redrawn. */
    public void appendItem(T item, boolean animate) {
        mData.add(item);
        if (animate) {
            // The new item is the last one, at size - 1; e.g. a list of 4 grows to 5 and position
            // 4 is inserted.
            notifyItemInserted(mData.size() - 1);
        } else {
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public void setOnSubRecyclerItemClickListener(OnSubRecyclerItemClickListener listener) {
        mOnSubRecyclerItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getType();
    }

    @SuppressWarnings("unchecked")
    @Override
    public BaseCommonVH<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unchecked cast: the factory returns BaseCommonVH<?>, so for every view type it is given
        // it must build a holder for this adapter's item type T.
        return (BaseCommonVH<T>) mVHFactory.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseCommonVH<T> holder, int position) {
        // Listeners are handed over at each bind, so a recycled holder picks up any listener set
        // since its last bind.
        holder.setListeners(mOnItemClickListener, mOnItemChildClickListener, mOnSubRecyclerItemClickListener);
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, Object item);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(View parent, View view, int position, Object item);
    }

    public interface OnSubRecyclerItemClickListener {
        void onSubRecyclerItemClick(View parent, int position, Object item, View view, int subPosition);
    }
}
