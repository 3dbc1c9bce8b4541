/*
 * Animates one keyboard key's content. Animators are registered per Event as lists of variants.
 * playOnEvent uses AnimationSwitcher to pick one variant and starts it, and type-7 events are
 * replayed at a fixed interval through a main-looper Handler. Effect helpers are created lazily
 * and share one Matrix and the bounds rect. Each draw resets the matrix, lets the helpers write
 * into it, then clips to mRect before the subclass draws. One shared listener clears finished
 * animators and restores hidden content.
 */
package com.iflytek.inputmethod.input.animation.keyboard.handler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.view.View;

import app.AlphaAnimator;
import app.AnimationHost;
import app.AnimationSwitcher;
import app.BlurGlowAnimation;
import app.LightHandler;
import app.NebulaAnimation;
import app.RadialGlowAnimation;
import app.RainbowHandler;
import app.RotateAnimator;
import app.ScaleAnimator;
import app.TextDrawAnimator;
import app.TranslateAnimator;

import com.iflytek.inputmethod.common.util.SystemUtils;
import com.iflytek.inputmethod.common.view.widget.drawable.frame.IFrameDrawable;
import com.iflytek.inputmethod.input.animation.entity.AnimationTargetProvider;
import com.iflytek.inputmethod.input.animation.entity.Event;
import com.iflytek.inputmethod.input.animation.interfaces.IAlpha;
import com.iflytek.inputmethod.input.animation.interfaces.ICSAnimOne;
import com.iflytek.inputmethod.input.animation.interfaces.ICSAnimThree;
import com.iflytek.inputmethod.input.animation.interfaces.ICSAnimTwo;
import com.iflytek.inputmethod.input.animation.interfaces.IFrame;
import com.iflytek.inputmethod.input.animation.interfaces.ILight;
import com.iflytek.inputmethod.input.animation.interfaces.IRotate;
import com.iflytek.inputmethod.input.animation.interfaces.IScale;
import com.iflytek.inputmethod.input.animation.interfaces.ITextRainbow;
import com.iflytek.inputmethod.input.animation.interfaces.ITextTyper;
import com.iflytek.inputmethod.input.animation.interfaces.ITranslate;
import com.iflytek.inputmethod.input.animation.keyboard.AnimationKey;
import com.iflytek.inputmethod.service.data.module.animation.AnimationEvent;
import com.iflytek.inputmethod.service.data.module.animation.LightGroupColorsObjectAnimHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base for per-key animation handlers; subclasses supply the bounds they occupy, the content
 * drawing and the two light layers.
 */
public abstract class AbstractAnimationHandler implements AnimationHost, AlphaAnimator.AlphaListener, LightHandler.LightListener, AnimationTargetProvider {
    /**
     * Owning key; used to read state and context, to repaint, and to set the grid content and
     * light animating flags.
     */
    AnimationKey mKey;

    /**
     * Animator last started here; non-null is what isAnimating reports, and the shared listener
     * nulls it once that same animator ends.
     */
    Animator mCurrentRunningAnimator;
    AnimationSwitcher mAnimatorsSwitcher;
    Handler mHandler;
    /**
     * Null until addAnimationEvents is first called; each entry supplies the pick strategy and the
     * repeat interval for its event.
     */
    ArrayMap<Event, AnimationEvent> mAnimationEventsMap;//动画choose strategy
    /**
     * Per event, a list of variant lists; pickIndex chooses a variant, whose index 0 is the normal
     * start animator and index 1 an alternative.
     */
    Map<Event, List<List<Animator>>> mAnimators;

    //当前Handler的参与View所占有的RECT
    Rect mRect;
    //mRect的RectF形式,用于Invalidate
    private RectF mRectF;


    /**
     * Shared by the translate, rotate and scale helpers, which write into it during doAnimation;
     * draw resets it every frame before they apply.
     */
    private Matrix mMatrix;
    private TranslateAnimator mTranslate;
    private RotateAnimator mRotate;
    private ScaleAnimator mScale;
    protected NebulaAnimation mCSAnimOne;
    protected RadialGlowAnimation mCSAnimTwo;
    protected BlurGlowAnimation mCSAnimThree;
    /**
     * Touch point taken from type-3 events and handed to the first two glow effects as their
     * center.
     */
    protected volatile float[] mTouchLocation;
    private AlphaAnimator mAlpha;
    private TextDrawAnimator mTyper;
    private RainbowHandler mRainbow;
    private LightHandler mLight;
    /**
     * Transformed bounds from the previous invalidation, so the next repaint also covers where the
     * content was drawn last.
     */
    private RectF mCurrentRect;
    private RectF mTmp1;
    private RectF mTmp2;
    /**
     * Extra area passed to invalidate(RectF); mLastUnionRect keeps the previous one so that area
     * is also repainted once it is gone.
     */
    private RectF mUnionRect;
    private RectF mLastUnionRect;
    private int mThemeSkinAnimAlreadyShowCount;
    private int mThemeSkinAnimRandomShowCount;
    /**
     * When false, draw skips the content and only sends frame-end notifications; the shared
     * listener sets it back to true.
     */
    private boolean mVisible = true;

    //When false, the content is hidden while an animation is started.
    private boolean mVisibleOnAnimationDelay = true;

    AbstractAnimationHandler(@NonNull AnimationKey key) {
        mKey = key;
        mMatrix = new Matrix();
        mAnimatorsSwitcher = new AnimationSwitcher();
        // Repeat loop for type-7 events: each message starts a variant and posts the next message
        // after the event's interval, so it runs until removeCallbacksAndMessages is called.
        mHandler = new Handler(Looper.getMainLooper()) {

            // Fixed lookup key; the map lookups below find entries only when the registered key
            // equals this event.
            private Event mEvent = Event.obtain(7, null, -1);

            @Override
            public void handleMessage(Message msg) {
                if (mAnimationEventsMap == null) {
                    return;
                }
                AnimationEvent event = mAnimationEventsMap.get(mEvent);
                List<List<Animator>> lists = mAnimators.get(mEvent);
                if (lists == null || lists.isEmpty()) {
                    return;
                }
                // Strategy falls back to 0 when no AnimationEvent is registered for the event.
                int type = (mAnimationEventsMap == null ? null : mAnimationEventsMap.get(mEvent)) == null ? 0
                        : mAnimationEventsMap.get(mEvent).getStrategy();
                int index = mAnimatorsSwitcher.pickIndex(mEvent, lists, type);
                List<Animator> animators = lists.get(index);
                if (animators == null || animators.isEmpty()) {
                    return;
                }
                // The previous animator is ended first, so only one repeat animator runs at a
                // time.
                if (mCurrentRunningAnimator != null && mCurrentRunningAnimator.isStarted()) {
                    mCurrentRunningAnimator.end();
                }
                mCurrentRunningAnimator = animators.get(0);
                // Unlike playOnEvent, the repeat loop takes the second animator whenever the
                // variant has one.
                if (animators.size() > 1) {
                    mCurrentRunningAnimator = animators.get(1);
                }
                mCurrentRunningAnimator.start();
                mHandler.sendEmptyMessageDelayed(7, event.getInterval());
            }
        };
    }

    public void setKey(@NonNull AnimationKey key) {
        mKey = key;
    }

    public void setVisibleOnAnimationDelay(boolean isDelay) {
        mVisibleOnAnimationDelay = isDelay;
    }

    /**
     * Returns the live key set of the registered animators, or an immutable empty set before any
     * addAnimation.
     */
    public Set<Event> getAllSupportEvents(){
        return mAnimators != null ? mAnimators.keySet() : Collections.<Event>emptySet();
    }

    @Override
    public void addAnimationEvents(Event event, AnimationEvent animationEvent) {
        if (mAnimationEventsMap == null) {
            mAnimationEventsMap = new ArrayMap<>();
        }

        mAnimationEventsMap.put(event, animationEvent);
    }

    /**
     * Returns true once an animator is started. Returns false for a null or unregistered event and
     * for an empty variant. Also returns false for a light holder below API 21, or one already
     * running that disallows parallel runs. It also returns true when the light holder yields no
     * animator.
     */
    public boolean playOnEvent(Event event, int colorIndex) {
        if (event != null && mAnimators!= null && mAnimators.containsKey(event)) {
            List<List<Animator>> lists = mAnimators.get(event);
            if (lists == null || lists.isEmpty()) {
                return false;
            }
            int type = (mAnimationEventsMap == null ? null : mAnimationEventsMap.get(event)) == null ? 0
                    : mAnimationEventsMap.get(event).getStrategy();
            int index = mAnimatorsSwitcher.pickIndex(event, lists, type);
            List<Animator> animators = lists.get(index);
            if (animators == null || animators.isEmpty())
                return false;
            Animator startAnim = animators.get(0);
            // Type 1 with start delay enabled switches to the variant's second animator, if it has
            // one.
            if(event.getType() == 1) {
                if (event.isEnableAnimStartDelay() && animators.size() > 1) {
                    startAnim = animators.get(1);
                }
            }
            // Type 3 carries a touch point that recenters the nebula and radial glow effects
            // before starting.
            if (event.getType() == 3) {
                mTouchLocation = event.getTouchLocation();
                if (mCSAnimOne != null) {
                    mCSAnimOne.setCenter(mTouchLocation);
                }
                if (mCSAnimTwo != null) {
                    mCSAnimTwo.setCenter(mTouchLocation);
                }
            }
            // The previous animator is ended and pending repeats dropped only without a light
            // handler; with one, overlapping light animations keep running.
            if (mCurrentRunningAnimator != null && mCurrentRunningAnimator.isStarted() && mLight == null)  {
                mCurrentRunningAnimator.end();
                mHandler.removeCallbacksAndMessages(null);
            }
            // A light holder is not started itself; setColor gives the animator to run, or a clone
            // with the color when it is already running.
            if (startAnim instanceof LightGroupColorsObjectAnimHolder) {
                if (Build.VERSION.SDK_INT < 21) {
                    return false;
                }
                LightGroupColorsObjectAnimHolder objectAnim = (LightGroupColorsObjectAnimHolder)startAnim;
                // Xmode can override the caller's index: on an asus device with game mode on it
                // becomes 1, with it off 0.
                int xModeIndex = getColorIndexByXmode(objectAnim);
                if (xModeIndex >= 0)
                    colorIndex = xModeIndex;
                if(startAnim.isStarted()) {
                    if (!objectAnim.isAllowMultiAnim())
                        return false;
                }
                Animator realyAnim = null;
                if(startAnim.isStarted()) {
                    realyAnim = objectAnim.setColoneAndSetColor(colorIndex);
                } else {
                    realyAnim = objectAnim.setColor(colorIndex);
                }
                if(mLight != null) {
                    mKey.setGridLightAnimating(true);
                }
                if (realyAnim != null) {
                    realyAnim.addListener(mAnimatorListener);
                    // Clones are tracked so the listener and cancelRunningAnimation can end and
                    // drop them.
                    mClonedLightAnimators.add(realyAnim);
                    mCurrentRunningAnimator = realyAnim;
                    // Scheduling the repeat before start keeps the same order in both branches.
                    dealWithAnimator(event);
                    realyAnim.start();
                }
            } else {
                mCurrentRunningAnimator = startAnim;
                dealWithAnimator(event);
                startAnim.start();
            }
            // Content stays hidden until an animator ends and the listener makes it visible again.
            if (!mVisibleOnAnimationDelay) {
                mVisible = false;
                mKey.invalidateAnimation(mRect, false);
            }
            mKey.setGridContentAnimating(true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Posts only the first repeat message for a type-7 event with a registered AnimationEvent; the
     * Handler reposts every later one.
     */
    private void dealWithAnimator(Event event) {
        if (event.getType() == 7 && mAnimationEventsMap != null) {
            AnimationEvent animationEvent = mAnimationEventsMap.get(event);
            if (animationEvent == null) {
                return;
            }

            mHandler.sendEmptyMessageDelayed(7, animationEvent.getInterval());
        }
    }

    /**
     * Returns 1 or 0 for an Xmode holder on a device whose manufacturer string contains "asus"
     * (case-sensitive), else -1, which keeps the caller's index.
     */
    private int getColorIndexByXmode(LightGroupColorsObjectAnimHolder objectAnim) {
        if ((Build.MANUFACTURER.contains("asus")) && objectAnim.isXmode()) {
            if (SystemUtils.isGameModeOn(mKey.getContext())) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return -1;
        }
    }

    /**
     * Only checks the reference; an animator that was never ended through the listener still
     * counts as animating.
     */
    public boolean isAnimating() {
        return mCurrentRunningAnimator != null;
    }

    /**
     * The flag is raised around the end() calls so the listener skips restoring visibility while
     * this method ends the animators.
     */
    public void cancelRunningAnimation() {
        mHandler.removeCallbacksAndMessages(null);
        mIsCancleRunningAnimtion = true;
        if (mCurrentRunningAnimator != null && mCurrentRunningAnimator.isStarted()) {
            mCurrentRunningAnimator.end();
        }
        // The current animator was already ended above, so it is taken out before the remaining
        // clones are ended.
        mClonedLightAnimators.remove(mCurrentRunningAnimator);
        if(mClonedLightAnimators != null && mClonedLightAnimators.size() > 0) {
            for(Animator animator : mClonedLightAnimators) {
                if(animator.isStarted()) {
                    animator.end();
                }
            }
            mClonedLightAnimators.clear();
        }
        mKey.setGridContentAnimating(false);
        mIsCancleRunningAnimtion = false;
    }

    /**
     * Stops all animation and drops every registered animator list and event config; addAnimation
     * can fill the handler again afterwards.
     */
    public void release() {
        cancelRunningAnimation();
        if (mAnimators != null) {
            mAnimators.clear();
        }
        if (mAnimationEventsMap != null) {
            mAnimationEventsMap.clear();
        }
    }

    /**
     * mRect and mRectF are set only here; draw clips to mRect and doInvalidate maps mRectF, so
     * this runs before either.
     */
    public void onKeyBoundsChange() {
        Rect newRect = getSelfRect(mKey);
        setSelfRect(newRect);
    }

    /**
     * Hands the new bounds to every helper that exists; the first two glow effects get none, as
     * they work from the touch center.
     */
    private void setSelfRect(Rect rect) {
        mRect = rect;
        mRectF = new RectF(rect);
        if (mTranslate != null) {
            mTranslate.setBounds(rect);
        }
        if (mRotate != null) {
            mRotate.setBounds(rect);
        }
        if (mScale != null) {
            mScale.setBounds(rect);
        }
        if (mAlpha != null) {
            mAlpha.setBounds(rect);
        }
        if (mTyper != null) {
            mTyper.updateBounds(rect);
        }
        if (mRainbow != null) {
            mRainbow.setBounds(rect);
        }
        if (mLight != null) {
            mLight.setBounds(rect);
        }
        if (mCSAnimThree != null) {
            mCSAnimThree.setBounds(rect);
        }
    }

    /**
     * Returns the created transform, alpha, text and light helpers to their reset state; the glow
     * effects are not touched.
     */
    final void reset() {
        if (mTranslate != null) {
            mTranslate.reset();
        }
        if (mRotate != null) {
            mRotate.reset();
        }
        if (mScale != null) {
            mScale.reset();
        }
        if (mAlpha != null) {
            mAlpha.reset();
        }
        if (mTyper != null) {
            mTyper.reset();
        }
        if (mRainbow != null) {
            mRainbow.reset();
        }
        if (mLight != null) {
            mLight.reset();
        }
    }

    /**
     * Order matters: the matrix is reset, helpers apply their values, light layers are drawn, then
     * content is drawn transformed and clipped.
     */
    public void draw(Canvas canvas) {
        if (!mVisible) {
            mMatrix.reset();
            onDrawFinish();
            return;
        }

        mMatrix.reset();

        beforeCanvasChangeDraw(canvas);

        // Helpers write their current values into mMatrix and drawable properties here, before the
        // matrix is concatenated below.
        doAnimation();


        // Light layers are drawn before the save and concat, so they are neither transformed nor
        // clipped to mRect.
        if (mLight != null) {
            drawLightBackgroud(canvas);
            drawLightForegroud(canvas);
        }

        final int saveCount = canvas.save();
        canvas.concat(mMatrix);
        // A false result means an empty clip, so the content is not drawn.
        if (canvas.clipRect(mRect)) {
            onDraw(canvas);
        }
        canvas.restoreToCount(saveCount);

        // Frame-end notifications run after every draw, including hidden frames, so helpers
        // advance whether or not content was shown.
        onDrawFinish();
    }

    private void doAnimation () {
        if (mTranslate != null) {
            mTranslate.applyTranslation();
        }
        if (mRotate != null) {
            mRotate.applyRotation();
        }
        if (mScale != null) {
            mScale.applyScale();
        }
        if (mAlpha != null) {
            mAlpha.applyAlpha();
        }
        if (mTyper != null) {
            mTyper.applyProgress();
        }
        if (mRainbow != null) {
            mRainbow.applyProgress();
        }
    }

    @Override
    public void setVisible(boolean visible) {
        if (mVisible != visible) {
            mVisible = visible;
        }
    }

    public void invalidate(boolean immediate) {
        doInvalidate(immediate);
    }

    /**
     * The rect is remembered, so the following invalidation still repaints it once after it
     * changes.
     */
    @Override
    public void invalidate(RectF rectF, boolean immediate) {
        if (mUnionRect == null) {
            mUnionRect = new RectF();
        }
        mUnionRect.set(rectF);
        doInvalidate(immediate);
    }

    @Override
    public void invalidate() {
        doInvalidate(false);
    }

    public void invalidate(RectF rectF) {
        if (mUnionRect == null) {
            mUnionRect = new RectF();
        }
        mUnionRect.set(rectF);
        doInvalidate(false);
    }

    public boolean getKeyVisible() {
        return mKey.getVisibility() == View.VISIBLE;
    }

    /**
     * Created on first request; the translation is set to not move relative to the parent.
     */
    @Override
    public ITranslate getITranslate() {
        if (mTranslate == null) {
            mTranslate = createTranslate();
            if (mTranslate != null) {
                mTranslate.setRelativeToParentPosition(false);
            }
        }
        return mTranslate;
    }

    TranslateAnimator createTranslate() {
        return new TranslateAnimator(this, mMatrix, null);
    }

    @Override
    public IRotate getIRotate() {
        if (mRotate == null) {
            mRotate = createRotate();
        }
        return mRotate;
    }

    RotateAnimator createRotate() {
        return new RotateAnimator(this, mMatrix);
    }

    @Override
    public IScale getIScale() {
        if (mScale == null) {
            mScale = createScale();
        }
        return mScale;
    }

    ScaleAnimator createScale() {
        return new ScaleAnimator(this, mMatrix);
    }

    @Override
    public ICSAnimOne getICSAnimOne() {
        if (mCSAnimOne == null) {
            mCSAnimOne = new NebulaAnimation(this);
        }
        return mCSAnimOne;
    }

    @Override
    public ICSAnimTwo getICSAnimTwo() {
        if (mCSAnimTwo == null) {
            mCSAnimTwo = new RadialGlowAnimation(this);
        }
        return mCSAnimTwo;
    }

    @Override
    public ICSAnimThree getICSAnimThree() {
        if (mCSAnimThree == null) {
            mCSAnimThree = new BlurGlowAnimation(this);
        }
        return mCSAnimThree;
    }

    @Override
    public ILight getILight() {
        if (mLight == null) {
            mLight = createLight();
        }
        return mLight;
    }

    /**
     * This handler has no frame animation, so callers get null.
     */
    @Override
    public IFrame getIFrame() {
        return null;
    }

    public boolean isLightEmpty() {
        return mLight == null;
    }

    LightHandler createLight() {
        return new LightHandler(this, this);
    }

    @Override
    public IAlpha getIAlpha() {
        if (mAlpha == null) {
            mAlpha = createAlpha();
        }
        return mAlpha;
    }

    AlphaAnimator createAlpha() {
        return new AlphaAnimator(this, this);
    }

    @Override
    public ITextTyper getITextTyper() {
        if (mTyper == null) {
            mTyper = createTyper();
        }
        return mTyper;
    }

    @Override
    public ITextRainbow getITextRainbow() {
        if (mRainbow == null) {
            mRainbow = createRainbow();
        }
        return mRainbow;
    }

    /**
     * Null or empty input is ignored; otherwise every animator gets the shared listener, and the
     * lists replace any earlier ones for the same event.
     */
    @Override
    public void addAnimation(Event eventType, List<List<Animator>> animators) {
        if (eventType == null || animators == null || animators.isEmpty()) {
            return;
        }
        for (List<Animator> list : animators) {
            for (Animator animator : list) {
                animator.addListener(mAnimatorListener);
            }
        }
        if (mAnimators == null) {
            mAnimators = new HashMap<>();
        }
        mAnimators.put(eventType, animators);
    }

    /**
     * Repaints the union of the current transformed bounds, the untransformed bounds, the previous
     * transformed bounds and both extra rects. Example: bounds (0,0,40,40) moved 10 right give
     * (10,0,50,40), and the union with the last (0,0,40,40) repaints (0,0,50,40).
     */
    private void doInvalidate(boolean immediate) {
        if (mCurrentRect == null) {
            mCurrentRect = new RectF(mRectF);
        }
        if (mTmp1 == null) {
            mTmp1 = new RectF();
        }
        if (mTmp2 == null) {
            mTmp2 = new RectF();
        }
        if (mLastUnionRect == null) {
            mLastUnionRect = new RectF();
        }
        // mTmp2 keeps this frame's transformed bounds alone, since mTmp1 is widened by the unions.
        mMatrix.mapRect(mTmp1, mRectF);
        mTmp2.set(mTmp1);
        mTmp1.union(mCurrentRect);
        mTmp1.union(mRectF);
        mTmp1.union(mLastUnionRect);
        if (mUnionRect != null) {
            mTmp1.union(mUnionRect);
            mLastUnionRect.set(mUnionRect);
        }
        // The next call treats this frame's transformed bounds as the area to clear.
        mCurrentRect.set(mTmp2);
        // Left and top edges are floored; right and bottom round to the nearest pixel: right 20.6 becomes 21.
        mKey.invalidateAnimation((int) Math.floor(mTmp1.left), (int) Math.floor(mTmp1.top),
                (int)(mTmp1.right+0.5f), (int)(mTmp1.bottom+0.5f), true, immediate);
    }

    /**
     * Ends the frame for every created helper; the third glow effect gets no frame-end call here.
     */
    private void onDrawFinish() {
        if (mTranslate != null) {
            mTranslate.markUpdated();
        }
        if (mRotate != null) {
            mRotate.markUpdated();
        }
        if (mScale != null) {
            mScale.markUpdated();
        }
        if (mAlpha != null) {
            mAlpha.markUpdated();
        }
        if (mTyper != null) {
            mTyper.markReady();
        }
        if (mRainbow != null) {
            mRainbow.markUpdated();
        }
        if (mLight != null) {
            mLight.finishFrame();
        }
        if (mCSAnimOne != null) {
            mCSAnimOne.onFrameEnd();
        }
        if (mCSAnimTwo != null) {
            mCSAnimTwo.onFrameEnd();
        }
    }

    /**
     * Hook run before the matrix and clip are applied; it does nothing by default.
     */
    protected void beforeCanvasChangeDraw(Canvas canvas) {
    }

    abstract Rect getSelfRect(@NonNull AnimationKey key);

    abstract void onDraw(Canvas canvas);

    /**
     * No rainbow or typer by default, so their getters return null unless a subclass overrides
     * these.
     */
    RainbowHandler createRainbow() {
        return null;
    }

    TextDrawAnimator createTyper() {
        return null;
    }

    @Override
    public void onFrameDrawableLoaded(IFrameDrawable frame) {
    }

    /**
     * Called from draw outside the matrix and clip, only while a light handler exists.
     */
    abstract void drawLightBackgroud(Canvas canvas);
    abstract void drawLightForegroud(Canvas canvas);

    /**
     * Shared by every registered animator and light clone.
     */
    private Animator.AnimatorListener mAnimatorListener = new AnimatorListenerAdapter() {

        @Override
        public void onAnimationEnd(Animator animation) {
            // Only the animator recorded as current clears the field; ends of older or parallel
            // animators leave it.
            if (mCurrentRunningAnimator == animation) {
                mCurrentRunningAnimator = null;
            }
            // cancelRunningAnimation iterates and clears this list itself
            if (!mIsCancleRunningAnimtion && mClonedLightAnimators.contains(animation)) {
                animation.setTarget(null);
                mClonedLightAnimators.remove(animation);
            }
            mKey.doInvalidateCheck();
            // With no light clones left, the grid content flag is cleared; this also happens after
            // non-light animators end, as the list is then empty.
            if(mClonedLightAnimators.size() == 0) {
                mKey.setGridContentAnimating(false);
            }
            // Content hidden at start is shown again after the first end outside a cancel.
            if (!mVisible && !mIsCancleRunningAnimtion) {
                mVisible = true;
                mKey.invalidateAnimation(mRect, false);
                return;
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }

    };

    /**
     * True only while cancelRunningAnimation ends animators; read by the shared listener.
     */
    boolean mIsCancleRunningAnimtion = false;
    private boolean mIsDayFistOpenInput = true;
    /**
     * Running light clones; added in playOnEvent, removed as each ends or all at once on cancel.
     */
    List<Animator> mClonedLightAnimators = new ArrayList<>();

}
