/*
 * Handles a click on one bound custom candidate cell. It reports the item to the drag handler,
 * then removes a placeholder cell or clears the item in place, using the holder's position at
 * click time.
 */
package app;

import android.view.View;

class CandClickListener implements View.OnClickListener {
    final CustomCandidateAdapter adapter;

    final CustomCandidateAdapter.CandViewHolder holder;

    final CustomCandItem item;

    CandClickListener(CustomCandidateAdapter adapter, CustomCandidateAdapter.CandViewHolder holder,
            CustomCandItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A negative adapter position means the holder is no longer tied to a row, so the click is
        // ignored.
        if (holder.getAdapterPosition() < 0) {
            return;
        }

        if (adapter.itemListener != null) {
            adapter.itemListener.onDragTarget(item, adapter.countCustomItems());
        }

        if (item.isPlaceholder()) {
            adapter.removeAt(holder.getAdapterPosition());
        } else {
            adapter.refreshItemAt(holder.getAdapterPosition());
        }
    }
}
