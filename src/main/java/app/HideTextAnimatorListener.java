/*
 * When the animation ends, puts the stored text into the layout's b field and sets its visibility
 * to 4, so the change waits until the animation has finished.
 */
package app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.design.widget.TextInputLayout;

public class HideTextAnimatorListener extends AnimatorListenerAdapter
{
    final TextInputLayout layout;
    final CharSequence text;
    
    public HideTextAnimatorListener(final TextInputLayout layout, final CharSequence text) {
        this.layout = layout;
        this.text = text;
    }
    
    @Override
    public void onAnimationEnd(final Animator animator) {
        this.layout.b.setText(this.text);
        this.layout.b.setVisibility(4);
    }
}
