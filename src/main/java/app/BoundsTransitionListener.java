/*
 * Animator listener that holds a ChangeBounds transition and a ChangeBounds.a value, the latter in
 * two fields; it overrides no callbacks, so animator events do nothing here.
 */
package app;

import android.animation.AnimatorListenerAdapter;
import android.support.transition.ChangeBounds;

public class BoundsTransitionListener
  extends AnimatorListenerAdapter
{
  final ChangeBounds changeBounds;
  final ChangeBounds.a boundsState;
  private ChangeBounds.a mViewBounds;
  
  public BoundsTransitionListener(ChangeBounds paramChangeBounds, ChangeBounds.a paramViewBounds)
  {
    this.changeBounds = paramChangeBounds;
    this.boundsState = paramViewBounds;
    this.mViewBounds = paramViewBounds;
  }
}
