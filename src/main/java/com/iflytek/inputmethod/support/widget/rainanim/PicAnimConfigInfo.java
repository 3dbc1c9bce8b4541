/*
 * Builds one randomly varied falling or rising picture for the rain animation. The constructor
 * scales the given bitmap by a random factor and recycles the source. It then picks a random start
 * column, places the picture just off the top or bottom edge, and draws random speed and rotation
 * values around the given bounds. isContains gives a padded hit test, and recycle frees the scaled
 * bitmap.
 */
package com.iflytek.inputmethod.support.widget.rainanim;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Random;

public class PicAnimConfigInfo {
    public Bitmap mBitmap;

    public float mPositionX;

    public float mPositionY;

    public float mSpeed;

    public float mRotation;

    public float mRotationSpeed;

    public int mImageWidth;

    public int mImageHeight;

    public boolean mIsMoveDown;

    public String mExtra;

    public PicAnimConfigInfo(Context context, Bitmap bitmap, int speed, float maxWidthSize, float minWidthSize, int displayWidth, int displayHeight,
                             boolean isMoveDown, int maxRotation, float rotationSpeed, String extra) {
        // Math.random() is in [0,1), so rate normally lies in [minWidthSize, maxWidthSize); when
        // minWidthSize exceeds maxWidthSize the result lands above maxWidthSize and the check
        // below falls back to maxWidthSize.
        double rate = Math.random() * (maxWidthSize - minWidthSize) + minWidthSize;
        if (rate < minWidthSize || rate > maxWidthSize) {
            rate = maxWidthSize;
        }
        mImageWidth = (int) (bitmap.getWidth() * rate);
        // Keeps the aspect ratio with integer math, e.g. a 100x50 bitmap at rate 0.5 gives width
        // 50 and height 50*50/100 = 25.
        mImageHeight = mImageWidth * bitmap.getHeight() / bitmap.getWidth();
        if (displayWidth == 0) {
            displayWidth = context.getResources().getDisplayMetrics().widthPixels;
        }
        mBitmap = Bitmap.createScaledBitmap(bitmap, mImageWidth, mImageHeight, true);
        // The source bitmap is recycled here, so callers must not draw or reuse it after
        // construction.
        bitmap.recycle();
        // Random.nextInt needs a positive bound, so displayWidth must end up above zero;
        // subtracting the width keeps the picture's left edge inside the display, clamped at 0.
        mPositionX = Math.max(new Random().nextInt(displayWidth) - mImageWidth, 0);
        if (isMoveDown) {
            mPositionY = -mImageHeight;
        } else {
            mPositionY = displayHeight + mImageHeight;
        }
        // Speed is in pixels per second, since PicAnimView multiplies it by elapsed seconds; it
        // gets a random bonus in [0, 500).
        mSpeed = speed + (float) Math.random() * 500;
        if (maxRotation == 0) {
            mRotation = 0;
        } else {
            // Gives a start angle in [-maxRotation, maxRotation) degrees; the spin rate below is
            // spread the same way.
            mRotation = (float) Math.random() * maxRotation * 2 - maxRotation;
        }

        if (rotationSpeed == 0.0f) {
            mRotationSpeed = 0;
        } else {
            mRotationSpeed = (float) Math.random() * rotationSpeed * 2 - rotationSpeed;
        }
        mIsMoveDown = isMoveDown;
        mExtra = extra;
    }

    public boolean isContains(float x, float y) {
        // Widens the picture's box by 50 px on every side, so a touch slightly outside still
        // counts as a hit.
        return mPositionX - 50 < x && mPositionX + 50 + mImageWidth > x && mPositionY - 50 < y && mPositionY + 50 + mImageHeight > y;
    }

    public void recycle() {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
    }
}
