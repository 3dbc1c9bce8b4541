/*
 * Turns translation fractions into pixel offsets on a shared matrix. Each fraction is scaled by
 * the parent bounds' width or height, optionally measured from a pivot, and posted to the matrix,
 * after which the host view is shown and redrawn. updateBounds must run before either setter,
 * since both read the bounds.
 */
package app;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iflytek.inputmethod.input.animation.interfaces.ITranslate;

/**
 * 平移动画对象
 */
public class TranslateAnimator implements ResettableAnimation<TranslateAnimator>, ITranslate {

  private Matrix matrix;
  private PointF pivot;

  private boolean relativeToParent = true;

  private float xTranslation = Float.NaN, yTranslation = Float.NaN;

  /** 距离父布局的位置 **/
  private Rect bounds;

  /** 动画修改后在父布局中的平移位置 **/
  private int xOffset = 0, yOffset = 0;

  private AnimationHost animView;

  private boolean xUpdated = true, yUpdated = true;

  public TranslateAnimator(@NonNull AnimationHost animView, @NonNull Matrix matrix, @Nullable PointF pivot) {
    this.animView = animView;
    this.matrix = matrix;
    this.pivot = pivot;
  }

  /**
   * 设置The new bounds of the parent container.
   */
  @Override
  public void updateBounds(@NonNull Rect newBounds) {
    bounds = newBounds;
  }

  /**
   * 父布局位置转化标示
   * @param relativeToParent 为true使用父布局计算，false使用其他布局计算
   */
  @Override
  public void setRelativeToParentPosition(boolean relativeToParent) {
    this.relativeToParent = relativeToParent;
  }

  /**
   * 设置x轴方向上的偏移百分比.
   * @param value x轴平移百分比，无单位，是width的倍数
   */
  @Override
  public void setXTranslation(float value) {
    animView.setVisible(true);
    xTranslation = value;
    // 获取X轴的偏移量
    if (relativeToParent && pivot != null) {
      // Example: value 0.5, pivot.x 0.25 and width 200 give (0.5 - 0.25) * 200 = 50 px; without
      // the pivot the offset is 100. The int cast truncates toward zero.
      xOffset = (int) ((value - pivot.x) * bounds.width());
    } else {
      xOffset = (int) (value * bounds.width());
    }
    // postTranslate adds to the matrix's current transform, so each call shifts it further rather
    // than setting an absolute position.
    matrix.postTranslate(xOffset, 0);
    animView.invalidate();
  }

  /**
   * 设置y轴方向上的偏移百分比.
   * @param value y轴平移百分比，无单位，是height的倍数
   */
  @Override
  public void setYTranslation(float value) {
    animView.setVisible(true);
    yTranslation = value;
    if (relativeToParent && pivot != null) {
      yOffset = (int) ((value - pivot.y) * bounds.height());
    } else {
      yOffset = (int) (value * bounds.height());
    }
    matrix.postTranslate(0, yOffset);
    animView.invalidate();
  }

  @Override
  public void apply() {
    // Posts both last computed offsets again; after reset both are 0, so the matrix is left
    // unchanged.
    matrix.postTranslate(xOffset, yOffset);
  }

  @Override
  public void markReady() {
    xUpdated = true;
    yUpdated = true;
  }

  @Override
  public float getXTranslation() {
    return 0;
  }

  @Override
  public float getYTranslation() {
    return 0;
  }

  @Override
  public void reset() {
    // NaN marks the fractions as unset; the matrix itself is not touched.
    xTranslation = yTranslation = Float.NaN;
    xOffset = yOffset = 0;
    xUpdated = yUpdated = true;
  }

  public void copyRelativeTo(@NonNull TranslateAnimator template) {
    // Copies this animator's flag onto the given template, not the other way round.
    template.relativeToParent = relativeToParent;
  }

}
