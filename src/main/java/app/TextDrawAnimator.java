/*
 * Animates how much of a text drawable's text is drawn. setProgress accepts one new value per
 * ready cycle, apply writes it to the drawable, and reset or markReady re-arm it.
 */
package app;

import android.graphics.Rect;
import android.support.annotation.NonNull;

import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawable;
import com.iflytek.inputmethod.input.animation.interfaces.ITextTyper;

/**
 * 文字动画效果类
 */
public class TextDrawAnimator implements ResettableAnimation<TextDrawAnimator>, ITextTyper {
  private float progress = 1f;
  private boolean ready = true;
  private TextDrawable textDrawable;
  private AnimationHost animView;

  public TextDrawAnimator(AnimationHost animView, TextDrawable td) {
    this.animView = animView;
    this.textDrawable = td;
  }

  @Override
  public float getProgress() {
    return 0;
  }

  @Override
  public void setProgress(float progress) {
    if (this.progress == progress) {
      return;
    }
    // After one accepted value, later ones are ignored until markReady or reset sets ready again.
    if (ready) {
      animView.setVisible(true);
      this.progress = progress;
      animView.invalidate();
      ready = false;
    }
  }

  @Override
  public void apply() {
    if (textDrawable != null) {
      textDrawable.setTextDrawLengthProgress(progress);
    }
  }

  @Override
  public void reset() {
    // Restores the initial progress of 1 and pushes it to the drawable at once rather than waiting
    // for apply.
    progress = 1f;
    if (textDrawable != null) {
      textDrawable.setTextDrawLengthProgress(1f);
    }
    ready = true;
  }

  @Override
  public void updateBounds(@NonNull Rect b) {

  }

  @Override
  public void markReady() {
    ready = true;
  }

}
