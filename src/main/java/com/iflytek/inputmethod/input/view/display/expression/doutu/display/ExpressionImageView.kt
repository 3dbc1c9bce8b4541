/*
 * Shows an expression image cropped to fill the view and clipped to a rounded rectangle, with a
 * border stroked over it whenever an image is set. Layout sizes the clip rectangle to the view,
 * and draw clips, draws the image, then strokes the border along the same outline. When the image
 * is a Glide GifDrawable, it is started once the view is attached with an image present, and
 * stopped on detach.
 */
package com.iflytek.inputmethod.input.view.display.expression.doutu.display

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Build
import android.support.annotation.RequiresApi
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.widget.ImageView

import app.R

import com.bumptech.glide.load.resource.gif.GifDrawable
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper

class ExpressionImageView : ImageView {
    /**
     * View-local coordinates; it is empty until the first layout, so the clip hides everything
     * before then.
     */
    private var clipRect : RectF = RectF()
    private var borderPaint : Paint = Paint()
    private var cornerRadius : Float = 0F
    private lateinit var clipPath : Path

    /**
     * All constructors run the same setup: an anti-aliased stroke paint with width and color from
     * resources, the resource corner radius, and center-crop scaling.
     */
    constructor(context: Context): super(context) {
        borderPaint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = getContext().resources.getDimension(R.dimen.expression_doutu_image_border_width)
            color = ContextCompat.getColor(getContext(), R.color.expression_doutu_image_border)
        }
        cornerRadius = getContext().resources.getDimension(R.dimen.expression_doutu_image_corner_radius)
        clipPath = Path()
        scaleType = ScaleType.CENTER_CROP
    }
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        borderPaint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = getContext().resources.getDimension(R.dimen.expression_doutu_image_border_width)
            color = ContextCompat.getColor(getContext(), R.color.expression_doutu_image_border)
        }
        cornerRadius = getContext().resources.getDimension(R.dimen.expression_doutu_image_corner_radius)
        clipPath = Path()
        scaleType = ScaleType.CENTER_CROP
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        borderPaint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = getContext().resources.getDimension(R.dimen.expression_doutu_image_border_width)
            color = ContextCompat.getColor(getContext(), R.color.expression_doutu_image_border)
        }
        cornerRadius = getContext().resources.getDimension(R.dimen.expression_doutu_image_corner_radius)
        clipPath = Path()
        scaleType = ScaleType.CENTER_CROP
    }
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): super(context, attrs, defStyleAttr, defStyleRes) {
        borderPaint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = getContext().resources.getDimension(R.dimen.expression_doutu_image_border_width)
            color = ContextCompat.getColor(getContext(), R.color.expression_doutu_image_border)
        }
        cornerRadius = getContext().resources.getDimension(R.dimen.expression_doutu_image_corner_radius)
        clipPath = Path()
        scaleType = ScaleType.CENTER_CROP
    }


    /**
     * Takes effect on the next draw, because draw rebuilds the clip path from this value.
     */
    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Converts parent-relative bounds to a rectangle at the origin; for example, left 10 and
        // right 110 give a rect spanning 0 to 100.
        clipRect = RectF(0F, 0F,
                (right - left).toFloat(),
                (bottom - top).toFloat())
        clipPath.reset()
        clipPath.addRoundRect(clipRect, cornerRadius, cornerRadius, Path.Direction.CW)
    }

    /**
     * A non-null image gets a white background that shows through transparent pixels inside the
     * clip; setting null leaves the background unchanged.
     */
    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        if(drawable != null) {
            setBackgroundColor(Color.WHITE)
        }
        // startGif checks attachment itself, so a GIF set before attach waits for
        // onAttachedToWindow.
        startGif()
    }

    override fun draw(canvas: Canvas) {
        if (canvas != null) {
            // The path is rebuilt on every draw so a corner radius changed after layout is
            // honored.
            clipPath.reset()
            clipPath.addRoundRect(clipRect, cornerRadius, cornerRadius, Path.Direction.CW)
            // The clip is never restored, so it also covers the border below; only the inner half
            // of the stroke, which is centered on the outline, stays visible.
            canvas.clipPath(clipPath)
            super.draw(canvas)

            if (drawable != null) {
                canvas.drawRoundRect(clipRect, cornerRadius, cornerRadius, borderPaint)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startGif()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopGif()
    }

    private fun startGif() {
        try {
            // On KitKat and later the attached flag is checked, while older versions fall back to
            // isShown. A GIF that is already running is not restarted, so repeated calls from
            // setImageDrawable and attach leave it alone.
            if ((if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) isAttachedToWindow else isShown)
                && drawable != null && drawable is GifDrawable) {
                val gifDrawable = drawable as GifDrawable
                if (!gifDrawable.isRunning) {
                    gifDrawable.start()
                }
            }
        } catch (e: Throwable) {
            // Any failure is wrapped in a RuntimeException and handed to CrashHelper.
            CrashHelper.throwCatchException(RuntimeException(" gif op err ", e))
        }
    }

    private fun stopGif() {
        try {
            // This pairs with the start in onAttachedToWindow; a GIF that is not running is left
            // as it is.
            if (drawable is GifDrawable) {
                val gifDrawable = drawable as GifDrawable
                if (gifDrawable.isRunning) {
                    gifDrawable.stop()
                }
            }
        } catch (e: Throwable) {
            CrashHelper.throwCatchException(RuntimeException(" gif op err ", e))
        }
    }
}
