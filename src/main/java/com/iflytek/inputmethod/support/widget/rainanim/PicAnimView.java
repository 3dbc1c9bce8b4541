/*
 * Animates a list of PicAnimConfigInfo pictures over the view and reports taps on them. An
 * endlessly repeating ValueAnimator serves only as a frame clock. Each tick moves every picture by
 * its speed times the wall-clock seconds since the last tick, wraps it back to the far edge,
 * advances its rotation and invalidates; onDraw then paints each bitmap rotated about its centre.
 * startAnim reads the measured height, so call it after layout. Touches go to the optional
 * OnPicClickListener, and a hit picture is removed from the list.
 */
package com.iflytek.inputmethod.support.widget.rainanim;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class PicAnimView extends View {
    private List<PicAnimConfigInfo> mPicConfigList = new ArrayList<>();

    private Paint mPaint;
    private ValueAnimator mAnimator;

    /**
     * Wall-clock time of the previous tick; startAnim and restartAnim reset it so that time spent
     * stopped is not turned into movement.
     */
    private long mPrevTime;
    private int mHeight;

    public PicAnimView(Context context) {
        super(context);
        init();
    }

    public PicAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setFilterBitmap(true);
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);

        mAnimator = ValueAnimator.ofFloat(0, 1);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        initAnimator();
    }

    private void initAnimator() {
        mAnimator.addUpdateListener(animation -> {
            // 计算两次绘制的时间间隔内移动的距离
            long currentTime = System.currentTimeMillis();
            // Elapsed seconds, e.g. a 16 ms gap gives 0.016, so a picture at speed 300 moves 4.8
            // px.
            float time = (currentTime - mPrevTime) / 1000.0f;
            mPrevTime = currentTime;
            if (time == 0) {
                return;
            }
            //计算每个气泡的移动距离
            for (int i = 0; i < mPicConfigList.size(); i++) {
                PicAnimConfigInfo picModel = mPicConfigList.get(i);
                if (picModel.mIsMoveDown) {
                    picModel.mPositionY += picModel.mSpeed * time;
                } else {
                    picModel.mPositionY -= picModel.mSpeed * time;
                }
                //保证所有气泡都是在可显示的范围内运动
                if (picModel.mIsMoveDown) {
                    // A downward picture that passes the bottom restarts just above the top edge,
                    // fully hidden.
                    if (picModel.mPositionY > mHeight) {
                        picModel.mPositionY = -picModel.mImageHeight;
                    }
                } else {
                    // An upward picture that has fully left the top restarts one image height
                    // below the bottom.
                    if (picModel.mPositionY < -picModel.mImageHeight) {
                        picModel.mPositionY = mHeight + picModel.mImageHeight;
                    }
                }
                picModel.mRotation += picModel.mRotationSpeed * time;
            }
            invalidate();
        });
        // -1 is ValueAnimator.INFINITE; the 1000 ms duration only sets the repeat cycle, because
        // positions use wall-clock time rather than the animated fraction.
        mAnimator.setRepeatCount(-1);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setDuration(1000);
    }

    public void stopAnimNow() {
        // Recycles and drops every picture before the final redraw, so the view ends up blank.
        clear();
        invalidate();
        mAnimator.cancel();
    }

    public void startAnim(List<PicAnimConfigInfo> list) {
        // Gives 0 if the view has not been measured yet, and the wrap checks then use 0 as the
        // bottom edge.
        mHeight = getMeasuredHeight();
        if (Logging.isDebugLogging()) {
            Logging.d("faceng", "mHeight : " + mHeight);
        }
        clear();
        // Keeps the caller's list object itself, so a later clear() also empties that list and
        // recycles its bitmaps.
        resetAnimPic(list);
        mPrevTime = System.currentTimeMillis();
        mAnimator.start();
    }

    public void resetAnimPic(List<PicAnimConfigInfo> backgroundList) {
        // A null or empty list leaves the current, just-cleared list in place.
        if (CollectionUtils.isEmpty(backgroundList)) {
            return;
        }
        mPicConfigList = backgroundList;
    }

    public void pauseAnim() {
        mAnimator.cancel();
    }

    public void restartAnim() {
        // Resetting the clock first keeps a paused picture from jumping ahead by the whole pause.
        mPrevTime = System.currentTimeMillis();
        mAnimator.start();
    }

    public void clear() {
        for (PicAnimConfigInfo picAnimConfigInfo : mPicConfigList) {
            picAnimConfigInfo.recycle();
        }
        mPicConfigList.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mPicConfigList.size(); i++) {
            PicAnimConfigInfo picModel = mPicConfigList.get(i);
            Matrix matrix = new Matrix();
            //将坐标系原点移动到中心
            matrix.setTranslate(-picModel.mImageWidth >> 1, -picModel.mImageHeight >> 1);
            // Rotates about the picture's centre by shifting it to the origin, rotating, then
            // shifting back to its position.
            matrix.postRotate(picModel.mRotation);
            //将坐标系原点移动回去
            matrix.postTranslate((picModel.mImageWidth >> 1) + picModel.mPositionX, (picModel.mImageHeight >> 1) + picModel.mPositionY);
            canvas.drawBitmap(picModel.mBitmap, matrix, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener, touches get the default View handling.
        if (mOnPicClickListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Returning true below takes the whole gesture, but only ACTION_DOWN triggers a hit
            // test.
            PicAnimConfigInfo picAnimConfigInfo = isRedPacketClick(event.getX(), event.getY());
            // 有红包点击
            if (picAnimConfigInfo != null) {
                if (mOnPicClickListener != null) {
                    if (CollectionUtils.isNotEmpty(mPicConfigList)) {
                        // 红包消失，从列表移除
                        mPicConfigList.remove(picAnimConfigInfo);
                    }
                    // Reports the removed picture's centre in view coordinates; the view no longer
                    // holds it, so clear() will not recycle its bitmap.
                    mOnPicClickListener.onPickClickListener(picAnimConfigInfo, picAnimConfigInfo.mPositionX + picAnimConfigInfo.mImageWidth / 2.0f, picAnimConfigInfo.mPositionY + picAnimConfigInfo.mImageHeight / 2.0f);
                }
            } else {// 点击空白区域
                if (mOnPicClickListener != null) {
                    mOnPicClickListener.onBlankSpaceClick();
                }
            }
        }
        return true;
    }

    private PicAnimConfigInfo isRedPacketClick(float x, float y) {
        // Searches from the end because later items are drawn on top, so the topmost picture under
        // the finger wins.
        for (int i = mPicConfigList.size() - 1; i >= 0; --i) {
            PicAnimConfigInfo picAnimConfigInfo = mPicConfigList.get(i);
            boolean isClick = picAnimConfigInfo.isContains(x, y);
            if (isClick) {
                return picAnimConfigInfo;
            }
        }
        return null;
    }

    private OnPicClickListener mOnPicClickListener;

    public void setOnPicClickListener(OnPicClickListener onPicClickListener) {
        mOnPicClickListener = onPicClickListener;
    }

    public interface OnPicClickListener {
        /**
         * @param pickAnimConfigInfo
         * @param clickX             相对{@link PicAnimView}的坐标
         * @param clickY
         */
        void onPickClickListener(PicAnimConfigInfo pickAnimConfigInfo, float clickX, float clickY);

        void onBlankSpaceClick();
    }
}
