/*
 * Makes the text input layout's b visible as soon as the attached animation starts, so it is shown
 * for the whole animation.
 */
package app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.design.widget.TextInputLayout;
import android.view.View;

public class TextInputAnimatorListener extends AnimatorListenerAdapter {
    final TextInputLayout inputLayout;

    public TextInputAnimatorListener(TextInputLayout textInputLayout) {
        inputLayout = textInputLayout;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        inputLayout.b.setVisibility( View.VISIBLE );
    }
}
