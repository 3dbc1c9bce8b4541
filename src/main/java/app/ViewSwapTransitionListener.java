/*
 * Listens to a transition. In b it removes itself as a listener, hides the single view and makes
 * each view in the list visible. The other four callbacks do nothing.
 */
package app;

import android.support.annotation.NonNull;
import android.support.transition.FragmentTransitionSupport;
import android.support.transition.Transition;
import android.view.View;

import java.util.ArrayList;

public class ViewSwapTransitionListener implements Transition.TransitionListener {
    public ViewSwapTransitionListener(FragmentTransitionSupport fragmentTransitionSupport, View viewToHide, ArrayList viewsToShow) {
        transitionSupport = fragmentTransitionSupport;
        sharedView = viewToHide;
        views = viewsToShow;
    }

    // Hides the shared view and reveals the others once the transition has finished.
    @Override
    public void b(@NonNull Transition transition) {
        // The listener is removed before the views change, so later callbacks from this transition
        // no longer reach it.
        transition.removeListener(this);
        sharedView.setVisibility(View.GONE);
        int count = views.size();
        for (int i = 0; i < count; i++) {
            // The list has no element type, so every element must be a View or the cast throws
            // ClassCastException.
            View view = (View) views.get(i);
            view.setVisibility(View.VISIBLE);
        }
    }

    final FragmentTransitionSupport transitionSupport;
    final View sharedView;
    final ArrayList views;

    @Override
    public void a(@NonNull Transition transition) {

    }

    @Override
    public void c(@NonNull Transition transition) {

    }

    @Override
    public void d(@NonNull Transition transition) {

    }

    @Override
    public void e(@NonNull Transition transition) {

    }
}
