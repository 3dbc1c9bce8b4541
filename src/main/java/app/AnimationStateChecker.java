package app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Item animator whose added and moved items settle into place through one animation that the
 * subclass shapes: prepareAddHolder sets how an added item starts, animateChange sets the
 * animation back to the resting place, and resetScale restores an item when it ends or is
 * cancelled. Removals and content changes are not animated. It keeps track of the pending and
 * running animations so that the RecyclerView learns when all have finished.
 */
public abstract class AnimationStateChecker extends SimpleItemAnimator {

    private final List<RecyclerView.ViewHolder> pendingAdds = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingMoves = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> runningAdds = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> runningMoves = new ArrayList<>();

    /** Sets how an added item looks before it settles. */
    protected abstract void prepareAddHolder(RecyclerView.ViewHolder holder);

    /** Shapes the animation that brings an item to its resting place. */
    protected abstract void animateChange(ViewPropertyAnimator animation);

    /** Restores an item whose animation ended or was cancelled. */
    protected abstract void resetScale(RecyclerView.ViewHolder holder);

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        prepareAddHolder(holder);
        pendingAdds.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        endAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        // The item is drawn where it was and animates to its new place.
        view.setTranslationX(-deltaX);
        view.setTranslationY(-deltaY);
        pendingMoves.add(holder);
        return true;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        dispatchRemoveFinished(holder);
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromLeft, int fromTop, int toLeft, int toTop) {
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromLeft, fromTop, toLeft, toTop);
        }
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingMoves)) {
            start(holder, false);
        }
        pendingMoves.clear();
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdds)) {
            start(holder, true);
        }
        pendingAdds.clear();
    }

    private void start(final RecyclerView.ViewHolder holder, final boolean add) {
        final View view = holder.itemView;
        final ViewPropertyAnimator animation = view.animate();
        (add ? runningAdds : runningMoves).add(holder);
        if (add) {
            dispatchAddStarting(holder);
        } else {
            dispatchMoveStarting(holder);
        }
        animateChange(animation);
        animation.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animator) {
                view.setTranslationX(0);
                view.setTranslationY(0);
                resetScale(holder);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animation.setListener(null);
                resetScale(holder);
                if (add) {
                    runningAdds.remove(holder);
                    dispatchAddFinished(holder);
                } else {
                    runningMoves.remove(holder);
                    dispatchMoveFinished(holder);
                }
                dispatchFinishedWhenDone();
            }
        }).start();
    }

    /** Whether the item at this adapter position waits for or runs an add or move animation. */
    public boolean isItemAnimating(int adapterPosition) {
        for (List<RecyclerView.ViewHolder> holders : Arrays.asList(pendingAdds, pendingMoves, runningAdds, runningMoves)) {
            for (RecyclerView.ViewHolder holder : holders) {
                if (holder.getAdapterPosition() == adapterPosition) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void endAnimation(@NonNull RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        view.animate().cancel();
        if (pendingMoves.remove(holder)) {
            view.setTranslationX(0);
            view.setTranslationY(0);
            dispatchMoveFinished(holder);
        }
        if (pendingAdds.remove(holder)) {
            resetScale(holder);
            dispatchAddFinished(holder);
        }
        dispatchFinishedWhenDone();
    }

    @Override
    public void endAnimations() {
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingMoves)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdds)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(runningMoves)) {
            holder.itemView.animate().cancel();
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(runningAdds)) {
            holder.itemView.animate().cancel();
        }
        dispatchAnimationsFinished();
    }

    @Override
    public boolean isRunning() {
        return !pendingAdds.isEmpty() || !pendingMoves.isEmpty()
                || !runningAdds.isEmpty() || !runningMoves.isEmpty();
    }

    private void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }
}
