/*
 * Contract for a custom transition: name the tracked properties, capture values into a set, then
 * animate between start and end sets.
 */
package app;

import android.support.transition.Transition;
import android.view.ViewGroup;

public abstract class AnimationTransition {

	public abstract String[] getTransitionProperties();

	public abstract void captureValues(TransitionValueSet values);

	public abstract long animate(ViewGroup sceneRoot, Transition transition, TransitionValueSet startValues, TransitionValueSet endValues);
}
