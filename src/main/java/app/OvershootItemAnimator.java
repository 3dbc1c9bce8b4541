/*
 * Item animator that starts every added holder shrunk to 0.8x. A change slides the view back to
 * zero translation and grows it to 1.0 with an overshoot of tension 6, so it bounces past full
 * size before settling.
 */
package app;

import android.support.v7.widget.RecyclerView;
import android.view.ViewPropertyAnimator;
import android.view.animation.OvershootInterpolator;

public class OvershootItemAnimator extends AnimationStateChecker {

    @Override
    protected void prepareAddHolder(RecyclerView.ViewHolder holder) {
        holder.itemView.setScaleX(0.8f);
        holder.itemView.setScaleY(0.8f);
    }

    @Override
    protected void animateChange(ViewPropertyAnimator animation) {
        final ViewPropertyAnimator translateAnima = animation.translationX(0).translationY(0);
        OvershootInterpolator interpolator = new OvershootInterpolator(6);
        translateAnima.setDuration(getChangeDuration()).
                scaleX(1.0f).
                scaleY(1.0f).
                setInterpolator(interpolator);
    }

    @Override
    protected void resetScale(RecyclerView.ViewHolder holder) {
        holder.itemView.setScaleX(1.0f);
        holder.itemView.setScaleY(1.0f);
    }
}
