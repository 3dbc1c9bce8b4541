/*
 * Declares the visual style the assistant UI reads: colour state lists, drawables, icons, pixel
 * metrics and theme flags. It also has helpers that build button backgrounds and apply styling to
 * a loading view, an edit text and a grid. Listeners registered with addListener get
 * onStyleChanged, so views can re-read these values when the style changes.
 */
package app

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import androidx.annotation.MainThread
import com.iflytek.inputmethod.common.view.SearchCircleLoadingView
import com.iflytek.inputmethod.common.view.widget.GridGroup
import com.iflytek.inputmethod.common.view.widget.drawable.SingleColorDrawable
import com.iflytek.inputmethod.smartassistant.widget.AiButtonEditText

@MainThread
interface AssistStyle {

    // Colors

    val tintColors: ColorStateList

    val hintColors: ColorStateList

    val linkColors: ColorStateList

    val textColors: ColorStateList

    val rippleColors: ColorStateList

    val strokeColors: ColorStateList

    /** The plain text colour (the normal state of textColors). */
    val textColor: Int

    /** The background colour of a selected item. */
    val selectBackgroundColor: Int

    /** The colour of secondary text, such as an item's description. */
    val secondaryTextColor: Int

    /** The background of a list item, lighter while pressed. */
    val itemBackground: Drawable?

    // Drawables

    val normalBackground: Drawable?

    val overlay: Drawable?

    val divider: Drawable

    val selector: Drawable?

    // Icons

    val iconNormal: Drawable?

    val iconPressed: Drawable?

    val checkedIcon: Drawable?

    // Metrics

    val radius: Int

    val elevation: Int

    val textSize: Int

    val minHeight: Int

    val paddingStart: Int

    val paddingEnd: Int

    val marginTop: Int

    val marginBottom: Int

    // System

    val themeType: Int

    val gravity: Int?

    val isDark: Boolean

    val foreground: Drawable?

    // Methods

    fun bindLoadingView(view: SearchCircleLoadingView, context: AssistContext)

    /**
     * Takes a resource id and the container's size, so the background can be fitted to the space
     * it fills; it may return null.
     */
    fun getButtonBackground(resId: Int, containerWidth: Int, containerHeight: Int): Drawable?

    fun roundButtonBackground(width: Int? = null, height: Int? = null, colorDrawable: SingleColorDrawable? = null): StateListDrawable

    fun getSizedBackground(resId: Int, color: Int): Drawable?

    fun applyEditTextStyle(editText: AiButtonEditText, bindThirdparty: Boolean)

    fun setGridView(gridView: GridGroup?)

    fun addListener(listener: StyleListener)

    /**
     * Pair with addListener so a discarded view stops receiving onStyleChanged.
     */
    fun removeListener(listener: StyleListener)

    interface StyleListener {
        fun onStyleChanged()
    }
}
