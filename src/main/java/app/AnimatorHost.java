/*
 * Declares calls to start or cancel an Animator and to add a listener to it, with a start overload
 * that also takes a listener.
 */
package app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.annotation.NonNull;

interface AnimatorHost {
    void start(@NonNull Animator animator);
    void start(@NonNull Animator animator, @NonNull AnimatorListenerAdapter listener);
    void cancel(@NonNull Animator animator);
    void addListener(@NonNull Animator animator, @NonNull AnimatorListenerAdapter listener);
}
