/*
 * Builds StateListDrawable backgrounds from image file paths held in skin configs, sharing decoded
 * bitmaps through a process-wide weak cache. Each public getter casts the config to a two-state or
 * multi-state skin, picks three paths for one variant and passes them to createStateListDrawable.
 * That method loads each non-empty path through loadBitmapDrawable and registers the images
 * against pressed, selected and default states. Every call returns a new drawable, but bitmaps are
 * reused while something still holds them.
 */
package app

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import java.lang.ref.WeakReference

object DrawableLoader {
    /**
     * Keyed by file path; weak values let bitmaps be collected once no drawable uses them, so a
     * hit must still be checked for null and recycling.
     */
    private val bitmapCache = mutableMapOf<String, WeakReference<Bitmap>>()

    fun clearCache() {
        bitmapCache.clear()
    }

    /**
     * A null config gives null, and a config of another SkinConfig type makes the cast throw.
     * getAltStateDrawable works the same way with the alternate paths.
     */
    fun getStateDrawable(context: Context, config: SkinConfig?): Drawable? {
        val s = config as TwoStateSkin? ?: return null
        return createStateListDrawable(
            context, s.normalPath(), s.pressedPath(), s.selectedPath()
        )
    }

    fun getAltStateDrawable(context: Context, config: SkinConfig?): Drawable? {
        val s = config as TwoStateSkin? ?: return null
        return createStateListDrawable(
            context, s.altNormalPath(), s.altPressedPath(), s.altSelectedPath()
        )
    }

    /**
     * Multi-state getters pass only a base and a pressed image, so a selected but unpressed view
     * falls through to the base image.
     */
    fun getNormalDrawable(context: Context, config: SkinConfig?): Drawable? {
        val s = config as MultiStateSkin? ?: return null
        return createStateListDrawable(
            context, s.normalPath(), s.normalPressedPath(), null
        )
    }

    fun getHoverDrawable(context: Context, config: SkinConfig?): Drawable? {
        val s = config as MultiStateSkin? ?: return null
        return createStateListDrawable(
            context, s.hoverPath(), s.hoverPressedPath(), null
        )
    }

    fun getPressedDrawable(context: Context, config: SkinConfig?): Drawable? {
        val s = config as MultiStateSkin? ?: return null
        return createStateListDrawable(
            context, s.pressedPath(), s.pressedPressedPath(), null
        )
    }

    fun getSelectedDrawable(context: Context, config: SkinConfig?): Drawable? {
        val s = config as MultiStateSkin? ?: return null
        return createStateListDrawable(
            context, s.selectedPath(), s.selectedPressedPath(), null
        )
    }

    fun getFocusedDrawable(context: Context, config: SkinConfig?): Drawable? {
        val s = config as MultiStateSkin? ?: return null
        return createStateListDrawable(
            context, s.focusedPath(), s.focusedPressedPath(), null
        )
    }

    fun getDisabledDrawable(context: Context, config: SkinConfig?): Drawable? {
        val s = config as MultiStateSkin? ?: return null
        return createStateListDrawable(
            context, s.disabledPath(), s.disabledPressedPath(), null
        )
    }

    private fun createStateListDrawable(
        context: Context,
        normalPath: String?,
        pressedPath: String?,
        selectedPath: String?
    ): Drawable? {
        val drawables = arrayOf(
            if (normalPath.isNullOrEmpty()) null else loadBitmapDrawable(context, normalPath),
            if (pressedPath.isNullOrEmpty()) null else loadBitmapDrawable(context, pressedPath),
            if (selectedPath.isNullOrEmpty()) null else loadBitmapDrawable(context, selectedPath)
        )
        // Null or empty paths leave null slots; when all three are null, null is returned instead
        // of an empty StateListDrawable.
        if (drawables.all { it == null }) return null
        val drawableList = StateListDrawable()
        // states
        if (drawables[0] != null) {
            // The first matching entry wins, so order matters: normal matches only when neither
            // pressed nor selected, then pressed, then selected. A view that is both pressed and
            // selected gets the pressed image.
            drawableList.addState(intArrayOf(-android.R.attr.state_pressed, -android.R.attr.state_selected), drawables[0])
        }
        if (drawables[1] != null) {
            drawableList.addState(intArrayOf(android.R.attr.state_pressed), drawables[1])
        }
        if (drawables[2] != null) {
            drawableList.addState(intArrayOf(android.R.attr.state_selected), drawables[2])
        }
        if (drawables[0] != null) {
            // Any state without its own image falls back to the normal image.
            drawableList.addState(intArrayOf(), drawables[0])
        }
        return drawableList
    }

    private fun loadBitmapDrawable(context: Context, path: String): Drawable? {
        // A live, unrecycled cached bitmap is wrapped in a new BitmapDrawable without decoding the
        // file again.
        val weakBitmap = bitmapCache[path]
        if (weakBitmap != null) {
            val bitmap = weakBitmap.get()
            if (bitmap != null && !bitmap.isRecycled) {
                return BitmapDrawable(context.resources, bitmap).apply {
                    setTargetDensity(context.resources.displayMetrics)
                }
            }
        }
        // On a miss the file is decoded from the path, and its bitmap is cached under that path,
        // replacing any cleared or recycled entry.
        return BitmapDrawable(context.resources, path).apply {
            setTargetDensity(context.resources.displayMetrics)
            bitmapCache[path] = WeakReference(bitmap)
        }
    }
}
