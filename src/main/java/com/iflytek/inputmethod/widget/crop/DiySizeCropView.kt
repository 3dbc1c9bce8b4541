/*
 * Shows a local image in a free-ratio crop view, keeps its own copy of that image, and can rotate
 * it 90 degrees at a time or return the cropped result. setCropConfig starts an asynchronous load.
 * The finished bitmap is copied into srcBmp and shown. rotateSourceImage replaces srcBmp with a
 * rotated bitmap and recycles the old one. destroy, which also runs on detach, drops and recycles
 * srcBmp and sets a flag so that a load finishing later is ignored.
 */
package com.iflytek.inputmethod.widget.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import com.iflytek.inputmethod.common.image.ImageLoader
import com.iflytek.inputmethod.common.image.OnImageLoadResultListener
import com.iflytek.inputmethod.widget.croplib.CropImageView

class DiySizeCropView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CropImageView(context, attrs) {
    /**
     * Set only by destroy; once true, the load callback returns without touching the view.
     */
    private var isDestroy: Boolean = false
    private var srcBmp: Bitmap? = null

    fun setCropConfig(cropConfig: CropConfig) {
        setFixedAspectRatio(false)
        ImageLoader.getWrapper().load(context, cropConfig.imgPath, this, object : OnImageLoadResultListener {
            override fun onFinish(url: String, bmp: Bitmap) {
                if (isDestroy) {
                    return
                }
                // The view shows and later recycles this copy, so rotateSourceImage and destroy
                // free only the copy and not the bitmap the loader handed over.
                val copyBmp = copyBmp(bmp)
                if (copyBmp != null) {
                    srcBmp = copyBmp
                    setImageBitmap(srcBmp)
                    postInvalidate()
                }
            }

            override fun onError(url: String, errorCode: Int, e: Exception?) {

            }

        })
    }

    private fun copyBmp(bmp: Bitmap?): Bitmap? {
        if (bmpIsRecycled(bmp)) {
            return null
        }

        bmp!!

        // getConfig() can return null for a bitmap whose format has no Config, and the !! then
        // throws.
        val result = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig()!!)
        val canvas = Canvas(result)

        val paint: Paint? = null
        canvas.drawBitmap(bmp, 0f, 0f, paint)

        return result
    }


    private fun bmpIsRecycled(bmp: Bitmap?): Boolean {
        return bmp == null || bmp.isRecycled()
    }


    private fun recycleBmp(bmp: Bitmap?) {
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle()
        }
    }


    fun rotateSourceImage() {
        if (srcBmp == null) {
            return
        }

        val rotateBmp = rotateImage(srcBmp!!)
        if (bmpIsRecycled(rotateBmp) && rotateBmp == srcBmp) {
            return
        }


        // The new bitmap is shown before the old one is recycled, so the view never holds a
        // recycled bitmap.
        setImageBitmap(rotateBmp)
        recycleBmp(srcBmp)
        srcBmp = rotateBmp
    }


    fun save(): Bitmap? {
        return getCroppedImage()
    }

    fun destroy() {
        isDestroy = true
        val oldBmp = srcBmp
        srcBmp = null
        // The view lets go of the bitmap before it is recycled, in the same order as
        // rotateSourceImage.
        setImageBitmap(null)
        recycleBmp(oldBmp)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        destroy()
    }


    fun rotateImage(bm: Bitmap): Bitmap? {
        val matrix = Matrix()
        // Rotation is about the centre, and createBitmap grows the output to fit the rotated
        // bounds, so a 400x300 bitmap comes back as 300x400.
        matrix.setRotate(90f, bm.getWidth() * 0.5f, bm.getHeight() * 0.5f)
        val newBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, false)
        return newBm
    }
}
