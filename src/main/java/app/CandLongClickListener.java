/*
 * Starts a drag of a custom candidate on long press: the cell grows to 1.2x over 400 ms, and
 * LongClickAnimatorListener begins the drag when that animation ends.
 */
package app;

import android.view.View;

class CandLongClickListener implements View.OnLongClickListener {
    final CustomCandidateAdapter adapter;

    final CustomCandidateAdapter.CandViewHolder holder;

    final CustomCandItem item;

    CandLongClickListener(CustomCandidateAdapter adapter, CustomCandidateAdapter.CandViewHolder holder,
            CustomCandItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!adapter.isShownAt(holder.getAdapterPosition())) {
            return false;
        }

        // The adapter-wide flag allows only one grow animation at a time; the animator listener
        // clears it on end or cancel.
        if (adapter.longPressing) {
            return false;
        }

        adapter.longPressing = true;

        holder.itemView.animate()
                .scaleX(1.2F)
                .scaleY(1.2F)
                .setDuration(400L)
                .setListener(new LongClickAnimatorListener(this, v))
                .start();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
