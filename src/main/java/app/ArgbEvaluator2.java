/*
 * Blends two packed ARGB colors for animations. Each RGB channel is raised to the power 2.2 before
 * blending and to 1/2.2 after it, while alpha is blended directly. A single shared instance serves
 * every caller because the evaluator keeps no state.
 */
package app;

import android.animation.TypeEvaluator;
import android.support.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class ArgbEvaluator2 implements TypeEvaluator {
  // Created eagerly; evaluate reads only its arguments, so one instance can serve concurrent
  // animations.
  private static final ArgbEvaluator2 INSTANCE = new ArgbEvaluator2();

  public static ArgbEvaluator2 getInstance() {
    return INSTANCE;
  }

  // Interpolates RGB channels in linear space (gamma 2.2) and alpha directly.
  public Object evaluate(float fraction, Object startValue, Object endValue) {
    // Both values must be boxed Integers holding 0xAARRGGBB; any other type fails this cast with
    // ClassCastException.
    int startInt = (Integer) startValue;
    float startA = ((startInt >> 24) & 255) / 255.0f;
    int endInt = (Integer) endValue;
    float startR = (float) Math.pow(((startInt >> 16) & 255) / 255.0f, 2.2d);
    float startG = (float) Math.pow(((startInt >> 8) & 255) / 255.0f, 2.2d);
    float startB = (float) Math.pow((startInt & 255) / 255.0f, 2.2d);
    float endR = (float) Math.pow(((endInt >> 16) & 255) / 255.0f, 2.2d);
    float endG = (float) Math.pow(((endInt >> 8) & 255) / 255.0f, 2.2d);
    float endB = (float) Math.pow((endInt & 255) / 255.0f, 2.2d);
    // Example: red from 0 to 255 at fraction 0.5 gives linear values 0 and 1 with midpoint 0.5,
    // and 0.5^(1/2.2) × 255 ≈ 186 rather than the 128 a plain blend gives.
    float red = ((float) Math.pow(((endR - startR) * fraction) + startR, 0.45454545454545453d)) * 255.0f;
    float green = ((float) Math.pow(((endG - startG) * fraction) + startG, 0.45454545454545453d)) * 255.0f;
    float blue = ((float) Math.pow(((endB - startB) * fraction) + startB, 0.45454545454545453d)) * 255.0f;
    float endA = ((endInt >> 24) & 255) / 255.0f;
    int round = Math.round((startA + ((endA - startA) * fraction)) * 255.0f);
    // Each channel rounds to 0..255, so the four shifted fields never overlap. An alpha above 127
    // sets the sign bit, and the int is negative but still a valid color.
    return (Math.round(red) << 16) | (round << 24) | (Math.round(green) << 8) | Math.round(blue);
  }
}
