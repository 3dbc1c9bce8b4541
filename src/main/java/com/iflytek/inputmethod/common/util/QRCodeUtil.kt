/*
 * Renders text as a square QR code bitmap. QrCodeWriter encodes the content into a pixel matrix
 * using optional hints. Each matrix cell is mapped to one of two colours, and the resulting pixel
 * array is copied into an ARGB_8888 bitmap. Encoding errors are caught and produce null.
 */
package com.iflytek.inputmethod.common.util

import android.graphics.Bitmap
import android.graphics.Color
import android.support.annotation.ColorInt
import android.text.TextUtils

import app.CodeFormat
import app.CodeWriteException
import app.EncodeHintKey
import app.ErrorLogger
import app.PixelMatrix
import app.QrCodeWriter

import com.iflytek.common.util.log.Logging

import java.util.Hashtable

object QRCodeUtil {
    /**
     * Java callers get overloads that drop trailing defaults, so a call with only content and size
     * gives black on white, margin 1, UTF-8 and level H.
     */
    @JvmOverloads
    fun createQRCodeBitmap(
        content: String,
        size: Int,
        @ColorInt colorBlack: Int = Color.BLACK,
        @ColorInt colorWhite: Int = Color.WHITE,
        margin: Int? = 1,
        characterSet: String? = "UTF-8",
        errorCorrection: String? = "H"
    ): Bitmap? {
        // Stays null for empty content, a size of zero or less or a failed encode.
        var bitmap: Bitmap? = null
        if (TextUtils.isEmpty(content)) {
            return bitmap
        }
        if (size <= 0) {
            return bitmap
        }
        try {

            val hints = Hashtable<EncodeHintKey, Any?>()
            // A null or empty character set or error-correction level leaves that key out of the
            // hints.
            if (!TextUtils.isEmpty(characterSet)) {
                hints[EncodeHintKey.CHARACTER_SET] = characterSet
            }
            if (!TextUtils.isEmpty(errorCorrection)) {
                hints[EncodeHintKey.ERROR_CORRECTION] = errorCorrection
            }
            // A null or negative margin is left out, and the writer receives the margin as a
            // string.
            if (margin != null && margin >= 0) {
                hints[EncodeHintKey.MARGIN] = margin.toString()
            }

            val bitMatrix: PixelMatrix = QrCodeWriter().encode(
                content, CodeFormat.QR_CODE, size, size,
                hints
            )

            // Row-major layout: cell (x, y) goes to index y * size + x, so with size 200 the cell
            // (3, 2) lands at 403.
            val pixels = IntArray(size * size)
            for (y in 0 until size) {
                for (x in 0 until size) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * size + x] = colorBlack
                    } else {
                        pixels[y * size + x] = colorWhite
                    }
                }
            }

            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            // The stride equals size, which matches the row-major layout of pixels.
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size)

        } catch (e: CodeWriteException) {

            if (Logging.isDebugLogging()) {
                ErrorLogger.log(e)
            }
        }

        return bitmap
    }
}
