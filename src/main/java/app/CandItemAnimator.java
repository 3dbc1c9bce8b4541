/*
 * Item animator for the custom candidate grid. Newly added holders start enlarged to 1.2x unless
 * they are checked. A change slides the view back to zero translation while it scales to 1.0 over
 * the change duration. Reset restores scale 1.0.
 */
package app;

import android.support.v7.widget.RecyclerView;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

public class CandItemAnimator extends AnimationStateChecker {

    @Override
    protected void prepareAddHolder(RecyclerView.ViewHolder holder) {
        // A holder is checked when it is bound to a non-valid item (see bindHolder), so empty
        // slots are added at normal scale.
        if (!isHolderChecked(holder)) {
            holder.itemView.setScaleX(1.2F);
            holder.itemView.setScaleY(1.2F);
        }
    }

    @Override
    protected void animateChange(ViewPropertyAnimator animation) {
        final ViewPropertyAnimator translateAnima = animation.translationX(0).translationY(0);
        translateAnima.setDuration(getChangeDuration()).
                scaleX(1.0F).
                scaleY(1.0F).
                setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    protected void resetScale(RecyclerView.ViewHolder holder) {
        holder.itemView.setScaleX(1.0F);
        holder.itemView.setScaleY(1.0F);
    }

    private boolean isHolderChecked(RecyclerView.ViewHolder holder) {
        if (holder instanceof CustomCandidateAdapter.CandViewHolder) {
            return ((CustomCandidateAdapter.CandViewHolder) holder).isChecked();
        }
        return false;
    }

}
