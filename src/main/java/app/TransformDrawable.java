/*
 * Wraps one AbsDrawable and draws it inside a layout rectangle, with optional translate, rotate,
 * scale, alpha and frame animators combined on one shared Matrix. setBounds computes targetRect
 * from the bounds, anchor, alignment, size mode and scale mode, then passes the new rectangles to
 * every animator that exists. drawFrame resets the matrix, lets each animator apply its step,
 * draws the active drawable and then ends the animators' frame. Animators are created lazily by
 * the getters and share this object's matrix. dispatchInvalidate reports the union of old and new
 * dirty areas to the invalidation callback.
 */
package app;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.frame.IFrameDrawable;
import com.iflytek.inputmethod.input.animation.AnimationInvalidationCallback;
import com.iflytek.inputmethod.input.animation.interfaces.IAlpha;
import com.iflytek.inputmethod.input.animation.interfaces.IFrame;
import com.iflytek.inputmethod.input.animation.interfaces.IRotate;
import com.iflytek.inputmethod.input.animation.interfaces.IScale;
import com.iflytek.inputmethod.input.animation.interfaces.ITranslate;

/**
 * 可变换 Drawable 对象
 * 平移、旋转、缩放、透明度和帧动画可以组合使用
 *
 */
public class TransformDrawable implements AnimationHost, AlphaAnimator.AlphaListener, Cloneable {

    private AbsDrawable drawable;

    /**
     * Fractions of the bounds' width and height, e.g. (0.5, 0.5) puts the anchor at the centre of
     * the bounds.
     */
    private PointF anchor;
    /**
     * Which point of targetRect sits on the anchor: 0 top-left, 1 top-right, 2 centre, 3
     * bottom-left, 4 bottom-right; other values act as 0.
     */
    private int alignment;

    // 定义控件大小的计算标准(如何根据设置的参数推导控件大小) --------------------
    // 默认大小
    public static final int SIZE_MODE_DEFAULT = 0;
    // 根据文本计算
    public static final int SIZE_MODE_TEXT = 1;

    /**
     * SIZE_MODE_DEFAULT lays out via layoutInRect; any other value uses updateSize.
     */
    private int sizeMode;

    public TransformDrawable(AbsDrawable d, float anchorX, float anchorY, int align) {
        this.drawable = d;
        this.anchor = new PointF(anchorX, anchorY);
        this.alignment = align;
    }

    public AbsDrawable getDrawable() {
        return drawable;
    }

    // 如果当前的 drawable 不可见那么不执行动画
    private boolean visible = false;

    /**
     * Sets the flag directly, with the same effect as setVisible; drawFrame draws nothing while it
     * is false.
     */
    void setVisibleFlag(boolean f) {
        this.visible = f;
    }

    // 当 drawable 需要占捕获时所使用的缩放模式
    private int scaleMode;
    // 缩放模式
    public static final int SCALE_MODE_WIDTH = 0;
    /**
     * Only used when sizeRatio is set; an unknown mode leaves the scale at 1.
     */
    public static final int SCALE_MODE_HEIGHT = 1;
    public static final int SCALE_MODE_AUTO = 2;

    private static byte reserved;

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * 设置图片的缩放模式
     */
    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    /**
     * NaN means no ratio, so layoutInRect keeps the drawable's intrinsic size.
     */
    private float sizeRatio = Float.NaN;

    public void setSizeRatio(float factor) {
        this.sizeRatio = factor;
    }

    public void setSizeMode(int sizeMode) {
        this.sizeMode = sizeMode;
    }

    /**
     * Sizes targetRect at the origin, using the intrinsic size, or the full bounds size in
     * SIZE_MODE_TEXT; anchor and alignment are not applied here.
     */
    void updateSize(Rect bounds) {
        if (this.targetRect == null) {
            this.targetRect = new Rect();
        }

        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();

        if (sizeMode == SIZE_MODE_TEXT) {
            w = bounds.width();
            h = bounds.height();
        }
        targetRect.set(0, 0, 0 + w, 0 + h);
    }

    /**
     * 设置布局所需要的矩形框以及该图形当前的布局状态
     *
     * @param bounds 布局空间
     */
    void layoutInRect(Rect bounds) {
        if (this.targetRect == null) {
            this.targetRect = new Rect();
        }

        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();

        // 计算 drawable 的缩放值
        float scaleFactor = 1.0f;
        // Float.compare treats NaN as equal to NaN, so this check works where sizeRatio !=
        // Float.NaN would always be true.
        if (Float.compare(sizeRatio, Float.NaN) != 0) {
            float scalew;
            float scaleh;
            switch (scaleMode) {
                case SCALE_MODE_HEIGHT:
                    // 计算高度缩放标准
                    scalew = bounds.height() * sizeRatio / h;
                    scaleFactor = scalew;
                    break;
                case SCALE_MODE_WIDTH:
                    // 计算宽度缩放标准
                    scalew = bounds.width() * sizeRatio / w;
                    scaleFactor = scalew;
                    break;
                // E.g. bounds 200×100, ratio 0.5, intrinsic 100×100: scalew = 1.0 and scaleh =
                // 0.5, so the smaller 0.5 is taken; scaleh < 0.8 then raises it to 0.6, giving
                // 60×60.
                case SCALE_MODE_AUTO:
                    // 自动缩放模式 --
                    scalew = bounds.width() * sizeRatio / w;
                    scaleh = bounds.height() * sizeRatio / h;
                    scaleFactor = scalew > scaleh ? scaleh : scalew;
                    if (scaleh < 0.8f) {
                        scaleFactor *= 1.2f;
                    }

                    break;
                default:
                    break;
            }
        }

        // Factors within 0.005 of 1 leave the size unchanged; otherwise the scaled size is
        // truncated to whole pixels.
        if (scaleFactor != 1.f && Math.abs(1.f - scaleFactor) >= 0.005f) {
            w = (int) (w * scaleFactor);
            h = (int) (h * scaleFactor);
        }

        // E.g. bounds left 10, width 200, anchor.x 0.5 gives x = 110.
        int x = (int) (bounds.left + bounds.width() * anchor.x);
        int y = (int) (bounds.top + bounds.height() * anchor.y);

        // 锚点相对于 targetRect 的位置
        switch (alignment) {
            case 0:
                // 左上
                this.targetRect.set(x, y, x + w, y + h);
                break;
            case 1:
                // 右上
                this.targetRect.set(x - w, y, x, y + h);
                break;
            // Integer halving drops a pixel on odd sizes, e.g. w = 101 gives a rect from x - 50 to
            // x + 50, 100 wide.
            case 2:
                // 中心
                this.targetRect.set(x - w / 2, y - h / 2, x + w / 2, y + h / 2);
                break;
            case 3:
                // 左下
                this.targetRect.set(x, y - h, x + w, y);
                break;
            case 4:
                // 右下
                this.targetRect.set(x - w, y - h, x, y);
                break;
            default:
                this.targetRect.set(x, y, x + w, y + h);
                break;
        }
    }

    private static final int FLAG_DIRTY_NO_TRANSFORM = 1 << 8;
    private static final int FLAG_DIRTY_IRREGULAR_STATE = 1 << 16;
    private Rect bounds;

    /**
     * Lays out targetRect and boundsF and passes them to the animators. Null bounds, a null
     * drawable or unchanged bounds return early without re-layout, though the translation flag is
     * still set.
     */
    void setBounds(Rect bounds) {

        dirtyFlags |= FLAG_DIRTY_TRANSLATION;
        if (bounds == null || drawable == null) {
            return;
        }
        if (this.bounds != null && this.bounds.equals(bounds)) {
            return;
        }
        dirtyFlags |= FLAG_DIRTY_NO_TRANSFORM;

        if (this.bounds == null) {
            this.bounds = new Rect(bounds);
        } else {
            this.bounds.set(bounds);
        }
        if (this.targetRect == null) {
            this.targetRect = new Rect();
        }
        // Default size mode places the drawable by anchor and alignment; other modes size it at
        // the origin.
        if (sizeMode == SIZE_MODE_DEFAULT) {
            layoutInRect(bounds);
        } else {
            updateSize(bounds);
        }
        dirtyFlags |= FLAG_DIRTY_IRREGULAR_STATE;
        if (boundsF == null) {
            boundsF = new RectF(targetRect);
        } else {
            boundsF.set(targetRect);
        }
        // The translator receives the outer layout bounds, while the other animators receive
        // targetRect.
        if (translator != null) {
            // translation
            translator.setBounds(this.bounds);
        }
        if (rotator != null) {
            rotator.setBounds(targetRect);
        }
        if (scaler != null) {
            scaler.setBounds(targetRect);
        }
        if (alphaAnimator != null) {
            alphaAnimator.setBounds(targetRect);
        }
        if (frameAnimator != null) {
            frameAnimator.setBounds(targetRect);
        }
    }

    /**
     * Moves targetRect to the new anchor while keeping its current size; applyLayout reads bounds
     * and targetRect, so setBounds must have run first.
     */
    void setAnchor(float x, float y) {

        if (anchor == null) {
            anchor = new PointF(x, y);
        } else {
            anchor.set(x, y);
        }
        applyLayout();
    }

    private void applyLayout() {

        // Re-places targetRect with the same alignment rules as layoutInRect, but keeps the
        // existing width and height instead of recomputing the scale.
        dirtyFlags |= FLAG_DIRTY_TRANSLATION;

        // bounds 已经被设置过,此处为锚点的重新布局
        final Rect bounds = this.bounds;
        int x = (int) (bounds.left + bounds.width() * anchor.x);
        int y = (int) (bounds.top + bounds.height() * anchor.y);
        int w = this.targetRect.width();
        int h = this.targetRect.height();
        switch (alignment) {
            case 0:
                this.targetRect.set(x, y, x + w, y + h);
                break;
            case 1:
                this.targetRect.set(x - w, y, x, y + h);
                break;
            case 2:
                this.targetRect.set(x - w / 2, y - h / 2, x + w / 2, y + h / 2);
                break;
            case 3:
                this.targetRect.set(x, y - h, x + w, y);
                break;
            case 4:
                this.targetRect.set(x - w, y - h, x, y);
                break;
            default:
                this.targetRect.set(x, y, x + w, y + h);
                break;
        }

        if (boundsF == null) {
            boundsF = new RectF(this.targetRect);
        } else {
            boundsF.set(this.targetRect);
        }
        if (translator != null) {
            // translation
            translator.setBounds(this.bounds);
        }
        if (rotator != null) {
            rotator.setBounds(this.targetRect);
        }
        if (scaler != null) {
            scaler.setBounds(this.targetRect);
        }
        if (alphaAnimator != null) {
            alphaAnimator.setBounds(this.targetRect);
        }
        if (frameAnimator != null) {
            frameAnimator.setBounds(targetRect);
        }
    }

    // 通知 invalidate
    private AnimationInvalidationCallback invalidationCallback;

    void setInvalidationCallback(AnimationInvalidationCallback cb) {
        this.invalidationCallback = cb;
    }

    @Override
    public void setVisible(boolean visible) {

        // Only stores the flag; no invalidation is sent on a change.
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;
    }

    @Override
    public void invalidate() {
        dispatchInvalidate();
    }

    private RectF invalidRegion;

    @Override
    public void invalidate(RectF sub, boolean modal) {
        if (invalidRegion == null) {
            invalidRegion = new RectF();
        }
        invalidRegion.set(sub);

        dispatchInvalidate();
    }

    @Override
    public void onFrameDrawableLoaded(IFrameDrawable drawable) {
        // Adopts the frame drawable's first child only when nothing was wrapped yet; an existing
        // drawable is kept.
        if (this.drawable == null) {
            this.drawable = drawable.getChildAt(0);
        }

    }

    private RectF cachedRect;
    private RectF dirtyRect, lastDirtyRect;
    private RectF prevRegion;

    /**
     * Invalidates the union of the current transformed rect, the previous transformed rect
     * (cachedRect), the untransformed boundsF and the previous and current extra regions. This
     * covers both where the drawable was and where it is now, e.g. a move from (0,0,10,10) to
     * (5,0,15,10) invalidates (0,0,15,10). Any exception is swallowed.
     */
    private void dispatchInvalidate() {

        if (invalidationCallback == null) {
            return;
        }
        if (cachedRect == null) {
            // 缓存上次的 bound 区域
            cachedRect = new RectF(targetRect);
        }

        if (dirtyRect == null) {
            // 存放脏区域
            dirtyRect = new RectF();
        }
        if (lastDirtyRect == null) {
            // 存放过渡区域
            lastDirtyRect = new RectF();
        }
        if (prevRegion == null) {
            // 存放老的 invalidRegion
            prevRegion = new RectF();
        }
        try {
            matrix.mapRect(dirtyRect, boundsF);
            lastDirtyRect.set(dirtyRect);
            dirtyRect.union(cachedRect);
            dirtyRect.union(boundsF);
            dirtyRect.union(prevRegion);
            if (invalidRegion != null) {
                // 合并两个脏区域
                dirtyRect.union(invalidRegion);
                prevRegion.set(invalidRegion);
            }

            // Stores this pass's transformed rect so the next call also clears the area the
            // drawable is leaving.
            cachedRect.set(lastDirtyRect);

            // The float edges are truncated toward zero when cast to int.
            invalidationCallback.invalidate((int) dirtyRect.left, (int) dirtyRect.top,
                (int) (dirtyRect.right), (int) (dirtyRect.bottom));
        } catch (Throwable e) {

        }
    }

    // ---------------------------------------------------
    // 动画执行对象

    public void drawFrame(Canvas canvas) {

        // Even when hidden, the matrix is reset and each animator gets its end-of-frame call, so
        // nothing is drawn with a stale transform.
        if (!visible) {
            matrix.reset();
            finishAnimations();
            return;
        }

        final AbsDrawable active = getActiveDrawable();
        if (active == null) {
            return;
        }

        // ** 首先执行所有动画
        // 1. reset matrix
        matrix.reset();

        // Each animator writes into the shared matrix in a fixed order: translate, rotate, scale,
        // alpha, frame. Changing the order changes the combined transform.
        if (translator != null) {
            translator.applyTranslation();
        }

        if (rotator != null) {
            rotator.apply();
        }

        if (scaler != null) {
            scaler.apply();
        }

        if (alphaAnimator != null) {
            alphaAnimator.apply();
        }

        if (frameAnimator != null) {
            frameAnimator.prepareFrame();
        }

        // save, concat and restore confine the matrix to this one draw.
        int saveCount = canvas.save();
        canvas.concat(matrix);

        // Bounds are set on every draw because the active drawable may be a different frame each
        // time.
        active.setBounds(targetRect);
        active.draw(canvas);
        canvas.restoreToCount(saveCount);

        finishAnimations();
    }

    /**
     * Called after every drawFrame, drawn or not, so each animator's per-frame apply is paired
     * with this step.
     */
    private void finishAnimations() {
        if (translator != null) {
            translator.markUpdated();
        }

        if (rotator != null) {
            rotator.restore();
        }

        if (scaler != null) {
            scaler.restore();
        }

        if (alphaAnimator != null) {
            alphaAnimator.restore();
        }

        if (frameAnimator != null) {
            frameAnimator.finishFrame();
        }
    }

    /**
     * Resets every animator and the matrix, then invalidates so the untransformed state is
     * redrawn.
     */
    public void resetTransform() {
        if (translator != null) {
            translator.reset();
        }

        if (rotator != null) {
            rotator.reset();
        }

        if (scaler != null) {
            scaler.reset();
        }

        if (alphaAnimator != null) {
            alphaAnimator.reset();
        }

        if (frameAnimator != null) {
            frameAnimator.resetFrame();
        }

        matrix.reset();

        // invalidate
        dispatchInvalidate();
    }

    private AbsDrawable getActiveDrawable() {
        // The frame animator's current frame takes precedence over the wrapped drawable whenever a
        // frame animator exists.
        return frameAnimator != null ? frameAnimator.currentDrawable() : drawable;
    }

    @Override
    public void setDrawableAlpha(int alpha) {
        // Both the wrapped drawable and the current frame get the alpha, because either may be the
        // one drawn.
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }

        if (frameAnimator != null && frameAnimator.currentDrawable() != null) {
            frameAnimator.currentDrawable().setAlpha(alpha);
        }
    }

    @Override
    public void resetAlpha() {
        // Restores only the wrapped drawable's default alpha; the current frame of a frame
        // animator is left as set.
        if (drawable != null) {
            drawable.setAlpha(drawable.getDefaultAlpha());
        }
    }

    public static final int FLAG_DIRTY_TRANSLATION = 1;

    private long dirtyFlags = 0;

    /**
     * Shared by reference with every animator created by the getters; copy gives the clone its own
     * matrix.
     */
    private Matrix matrix = new Matrix();

    // ** 构造所有动画对象 ------------------------------------------------
    // * alpha 动画
    private AlphaAnimator alphaAnimator;
    private TranslateAnimator translator;
    private RotateAnimator rotator;
    private ScaleAnimator scaler;
    private FrameAnimator frameAnimator;

    /**
     * alpha 动画执行对象
     *
     * @return @see {@link IAlpha}
     */
    public IAlpha getAlphaAnimation() {
        if (alphaAnimator == null) {
            // This object is passed both as the animation host and as the alpha listener.
            alphaAnimator = new AlphaAnimator(this, this);
        }
        return alphaAnimator;
    }

    /**
     * Translate 动画执行对象
     */
    public ITranslate getTranslateAnimation() {
        if (translator == null) {
            // The translator keeps references to the shared matrix and anchor; it only receives
            // bounds now if setBounds has already run.
            translator = new TranslateAnimator(this, matrix, anchor);
            if (bounds != null) {
                translator.setBounds(bounds);
            }
        }
        return this.translator;
    }

    /**
     * Rotate 动画执行对象
     */
    public IRotate getRotateAnimation() {
        if (rotator == null) {
            rotator = new RotateAnimator(this, matrix);
            // Gets targetRect only when layout has already happened; otherwise the next setBounds
            // supplies it.
            if (bounds != null) {
                rotator.setBounds(targetRect);
            }
        }
        return this.rotator;
    }

    /**
     * Scale 动画执行对象
     */
    public IScale getScaleAnimation() {
        if (scaler == null) {
            scaler = new ScaleAnimator(this, matrix);
            if (bounds != null) {
                scaler.setBounds(targetRect);
            }
        }
        return this.scaler;
    }

    /**
     * Frame 动画执行对象
     */
    public IFrame getFrameAnimation() {
        if (frameAnimator == null) {
            // Receives no rect here; it gets targetRect on the next setBounds or setAnchor.
            frameAnimator = new FrameAnimator(this);
        }
        return this.frameAnimator;
    }

    private Rect targetRect;
    private RectF boundsF;

    /**
     * copy 一个新的 TransformDrawable 对象
     */
    public TransformDrawable copy() {

        // super.clone is shallow, so drawable stays shared with the original and anchor is
        // duplicated. The copy needs setBounds before it can draw.
        try {
            TransformDrawable copied = (TransformDrawable) super.clone();
            if (drawable != null) {
                copied.drawable = drawable;
            }
            if (anchor != null) {
                copied.anchor = new PointF(anchor.x, anchor.y);
            }
            // Clearing every field before calling the getters makes them build fresh animators
            // bound to the clone's own matrix and anchor. Each original animator then copies its
            // state into its counterpart.
            copied.matrix = new Matrix();

            // banish all
            copied.bounds = null;
            copied.targetRect = null;
            copied.boundsF = null;
            copied.cachedRect = null;
            copied.dirtyRect = null;
            copied.lastDirtyRect = null;
            copied.invalidRegion = null;
            copied.prevRegion = null;
            copied.invalidationCallback = null;

            copied.alphaAnimator = null;
            copied.translator = null;
            copied.rotator = null;
            copied.scaler = null;
            copied.frameAnimator = null;

            if (translator != null) {
                TranslateAnimator t = ((TranslateAnimator) copied.getTranslateAnimation());
                translator.copyRelativeTo(t);
            }
            if (rotator != null) {
                RotateAnimator r = ((RotateAnimator) copied.getRotateAnimation());
                rotator.copyTo(r);
            }
            if (scaler != null) {
                ScaleAnimator s = ((ScaleAnimator) copied.getScaleAnimation());
                scaler.copyTo(s);
            }
            if (alphaAnimator != null) {
                AlphaAnimator a = ((AlphaAnimator) copied.getAlphaAnimation());
                alphaAnimator.copyTo(a);
            }
            if (frameAnimator != null) {
                FrameAnimator f = (FrameAnimator) copied.getFrameAnimation();
                frameAnimator.copyTo(f);
            }
            return copied;
        } catch (CloneNotSupportedException e) {

        }
        // Reached only if super.clone throws, which cannot happen because the class implements
        // Cloneable.
        throw new AssertionError();
    }

    /**
     * After release, getActiveDrawable falls back to the wrapped drawable.
     */
    public void releaseFrameAnimation() {
        if (frameAnimator != null) {
            frameAnimator.release();
            frameAnimator = null;
        }
    }

}
