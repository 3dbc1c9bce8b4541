/*
 * Removes a finished transition from the list that a shared ArrayMap keeps under the holder's key,
 * so ended transitions drop out of that list.
 */
package app;

import android.support.annotation.NonNull;
import android.support.transition.Transition;
import android.support.v4.util.ArrayMap;

import java.util.ArrayList;

final class TransitionRemoveListener extends TransitionListener {

    /**
     * Holds a reference to holder.
     */
    final TransitionHolder holder;

    /**
     * Holds a reference to transitionSet.
     */
    final ArrayMap transitionSet;

    /**
     * Wrap the provide instance.
     */
    TransitionRemoveListener(TransitionHolder holder, ArrayMap transitionSet) {
        this.holder = holder;
        this.transitionSet = transitionSet;
    }

    /**
     * Expects a list to be stored under holder.key; both the map and the holder are fixed at
     * construction.
     */
    @Override
    public void onTransitionEnd(@NonNull Transition transition) {
        ((ArrayList) transitionSet.get(this.holder.key)).remove(transition);
    }

}
