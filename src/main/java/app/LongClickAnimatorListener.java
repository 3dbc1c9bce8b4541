/*
 * Finishes a long press when the grow animation ends: it clears the adapter's longPressing flag,
 * resets the cell's scale and starts a system drag carrying a DragIntent for the item. A cancelled
 * animation only clears the flag and the scale, so no drag starts.
 */
package app;

import android.animation.Animator;
import android.view.View;

import com.iflytek.inputmethod.common.drag.SuperDragShadowBuilder;

class LongClickAnimatorListener implements Animator.AnimatorListener {

    final CandLongClickListener longPressListener;

    final View view;

    LongClickAnimatorListener(CandLongClickListener listener, View view) {
        longPressListener = listener;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Empty implement
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        longPressListener.adapter.longPressing = false;
        resetScale();

        final SuperDragShadowBuilder builder = new SuperDragShadowBuilder(view, 1.2F, 1.0F);
        final DragIntent intent = DragIntent.Factory.ofCustomCand(longPressListener.item);
        // The system returns false when it refuses the drag, and the cell then stays visible.
        boolean result = view.startDrag(null, builder, intent, View.DRAG_FLAG_OPAQUE);

        if (result) {
            // The cell stays transparent until a later bind makes it opaque again.
            longPressListener.adapter.hideView(longPressListener.holder.itemView);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        longPressListener.adapter.longPressing = false;
        resetScale();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // Empty implement
    }

    private void resetScale() {
        longPressListener.holder.itemView.setScaleX(1f);
        longPressListener.holder.itemView.setScaleY(1f);
    }

}
