/*
 * Looks up a key's skin drawables inside a GridGroup and turns them into wrapped drawables or
 * colour state lists. A key is found by id and must implement IKeySkinResProvider to give a
 * foreground or background. The getWrap methods pass that drawable to wrapDrawable, which wraps a
 * mutated copy in ViewAdapterDrawable. The colour helpers read the same foreground and, for a
 * SingleColorDrawable or MultiColorDrawable, map its colours, with optional alpha, into a
 * ColorStateList. Nothing is kept between calls.
 */
package com.iflytek.inputmethod.common.skin

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable

import com.iflytek.inputmethod.common.util.ViewUtils
import com.iflytek.inputmethod.common.view.widget.Grid
import com.iflytek.inputmethod.common.view.widget.GridGroup
import com.iflytek.inputmethod.common.view.widget.constants.KeyState
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorDrawable
import com.iflytek.inputmethod.common.view.widget.drawable.SingleColorDrawable
import com.iflytek.inputmethod.common.view.widget.drawable.ViewAdapterDrawable

object ViewSkinDrawableHelper {
    /**
     * 获得按键的前景图片。
     */
    fun getWrapKeyForeground(
        gridGroup: GridGroup?,
        keyId: Int,
        autoShowAnimation: Boolean = true,
    ): Drawable? {
        val foreground = getOriginKeyForeground(gridGroup, keyId)
        return if (foreground != null) {
            wrapDrawable(foreground, autoShowAnimation)
        } else null
    }

    /**
     * 获得按键的背景图片.
     */
    fun getWrapKeyBackground(
        gridGroup: GridGroup?,
        keyId: Int,
        autoShowAnimation: Boolean = true,
    ): Drawable? {
        val drawable = getOriginKeyBackground(gridGroup, keyId)
        return if (drawable != null) {
            wrapDrawable(drawable, autoShowAnimation)
        } else null
    }


    /**
     * 获取预定义的按键图标。
     */
    fun getOriginKeyForeground(
        gridGroup: GridGroup?,
        keyId: Int,
    ): Drawable? {
        return if (gridGroup != null) {
            val children = gridGroup.findViewById<Grid>(keyId)
            // A view with this id that is not an IKeySkinResProvider gives null, the same as a
            // missing view or a null group, so callers cannot tell these cases apart.
            if (children != null && children is IKeySkinResProvider) {
                children.provideForeground()
            } else null
        } else null
    }

    /**
     * 获取预定义的按键背景图标。
     */
    fun getOriginKeyBackground(
        gridGroup: GridGroup?,
        keyId: Int,
    ): Drawable? {
        return if (gridGroup != null) {
            val children = gridGroup.findViewById<Grid>(keyId)
            if (children != null && children is IKeySkinResProvider) {
                children.provideBackground()
            } else null
        } else null
    }

    /**
     * 包装一层drawable，可以对其着色等。
     */
    fun wrapDrawable(
        drawable: Drawable?,
        autoShowAnimation: Boolean = true,
    ): ViewAdapterDrawable? {
        // A new drawable is built from the shared constant state and mutated, so tint or alpha set
        // later stays off other drawables loaded from the same resource. A drawable without a
        // constant state yields null here even though the drawable itself is not null.
        val keyForegroundAppCompat = drawable?.constantState?.newDrawable()?.mutate()
        return if (keyForegroundAppCompat != null) {
            ViewAdapterDrawable(keyForegroundAppCompat, autoShowAnimation)
        } else null
    }

    /**
     * 包装一层drawable，可以对其着色等。
     */
    fun wrapDrawableNotNew(
        drawable: Drawable?,
        autoShowAnimation: Boolean = true,
    ): ViewAdapterDrawable? {
        // Unlike wrapDrawable, no copy is made from the constant state: the caller's drawable
        // object itself goes to ViewAdapterDrawable.
        return if (drawable != null) {
            ViewAdapterDrawable(drawable, autoShowAnimation)
        } else null
    }

    /**
     * 获取某个状态的颜色值。
     */

    fun getForegroundColorByState(
        gridGroup: GridGroup?,
        keyId: Int,
        state: IntArray,
    ): Int? {
        val foreground = ViewSkinDrawableHelper.getOriginKeyForeground(gridGroup, keyId)
        // A MultiColorDrawable answers for the given state set, while a SingleColorDrawable gives
        // its one colour whatever the state. Any other drawable, or none, gives null.
        if (foreground is MultiColorDrawable) {
            return foreground.getColor(state)
        }
        if (foreground is SingleColorDrawable) {
            return foreground.color
        }
        return null
    }

    fun getFgColorStateList(
        gridGroup: GridGroup?,
        keyId: Int,
        alpha: Float? = null,
    ): ColorStateList? {
        val drawable = ViewSkinDrawableHelper.getOriginKeyForeground(gridGroup, keyId)
        if (drawable != null && drawable is SingleColorDrawable) {
            return convertMultiColorDrawableToColorStateList(drawable, alpha)
        }
        return null
    }

    fun convertMultiColorDrawableToColorStateList(
        colorDrawable: SingleColorDrawable?,
        alpha: Float? = null,
    ): ColorStateList? {
        // For a multi-colour drawable, the five KeyState colours are each read once and ordered by
        // createColorStateListByMulti. A plain single colour fills one catch-all state, and a null
        // drawable gives null.
        return if (colorDrawable is MultiColorDrawable) {
            colorDrawable.run {
                createColorStateListByMulti(
                    getColor(KeyState.NORMAL_SET),
                    getColor(KeyState.PRESSED_SET),
                    getColor(KeyState.FOCUSED_SET),
                    getColor(KeyState.DISABLE_SET),
                    getColor(KeyState.SELECTED_SET),
                    alpha,
                )
            }
        } else {
            colorDrawable?.let {
                createColorStateListBySignal(colorDrawable.color, alpha)
            }
        }
    }

    /**
     * A null alpha returns the colour unchanged, while the default of 1f still goes through
     * ViewUtils.getColorWithAlpha.
     */
    fun getAlphaColor(color: Int, alpha: Float? = 1f): Int {
        return alpha?.let { ViewUtils.getColorWithAlpha(alpha, color) } ?: color
    }

    private fun createColorStateListByMulti(
        normal: Int,
        pressed: Int,
        focused: Int,
        unable: Int,
        selected: Int,
        alpha: Float? = null,
    ): ColorStateList {
        // Colours pair with the state sets below by index, and ColorStateList uses the first set
        // that the view's state contains. So enabled and focused gives focused, pressed and
        // enabled gives pressed, and selected but not pressed gives selected. The focused set at
        // index 4 only applies to a view that is not enabled, because the enabled-only set before
        // it catches every enabled view first.
        val colors = intArrayOf(
            getAlphaColor(selected, alpha),
            getAlphaColor(pressed, alpha),
            getAlphaColor(focused, alpha),
            getAlphaColor(normal, alpha),
            getAlphaColor(focused, alpha),
            getAlphaColor(unable, alpha),
            getAlphaColor(normal, alpha)
        )
        val states = arrayOf(
            intArrayOf(
                android.R.attr.state_selected,
                -android.R.attr.state_pressed
            ),
            intArrayOf(android.R.attr.state_pressed, android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_enabled, android.R.attr.state_focused),
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_focused),
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(),
        )
        return ColorStateList(states, colors)
    }

    /**
     * An empty state set matches every state, so this one colour always shows.
     */
    private fun createColorStateListBySignal(normal: Int, alpha: Float?): ColorStateList {
        val colors = intArrayOf(getAlphaColor(normal, alpha))
        val states = arrayOf(
            intArrayOf()
        )
        return ColorStateList(states, colors)
    }
}
