/*
 * DiffUtil callback for one diff pass of a DiffTask. List sizes come from the task's old and new
 * lists. Each comparison looks up the items at the given positions and delegates to the item
 * callback reached through the task's differ. Positions must lie within those lists, and the
 * callback keeps no state besides the task.
 */
package app;

import android.support.annotation.Nullable;
import android.support.v7.recyclerview.extensions.AsyncListDiffer;
import android.support.v7.util.DiffUtil;

class ListDiffCallback extends DiffUtil.Callback {

    final DiffTask holder;

    ListDiffCallback(DiffTask diffTask) {
        this.holder = diffTask;
    }

    @Override // android.support.v7.util.DiffUtil.Callback
    public int getOldListSize() {
        return this.holder.oldList.size();
    }

    @Override // android.support.v7.util.DiffUtil.Callback
    public int getNewListSize() {
        return this.holder.newList.size();
    }

    @Override // android.support.v7.util.DiffUtil.Callback
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return AsyncListDiffer.a(this.holder.differ).getDiffCallback().areItemsTheSame(this.holder.oldList.get(oldItemPosition), this.holder.newList.get(newItemPosition));
    }

    @Override // android.support.v7.util.DiffUtil.Callback
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return AsyncListDiffer.a(this.holder.differ).getDiffCallback().areContentsTheSame(this.holder.oldList.get(oldItemPosition), this.holder.newList.get(newItemPosition));
    }

    @Nullable
    @Override // android.support.v7.util.DiffUtil.Callback
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // The payload comes from the same item callback; null means no partial payload.
        return AsyncListDiffer.a(this.holder.differ).getDiffCallback().getChangePayload(this.holder.oldList.get(oldItemPosition), this.holder.newList.get(newItemPosition));
    }
}
