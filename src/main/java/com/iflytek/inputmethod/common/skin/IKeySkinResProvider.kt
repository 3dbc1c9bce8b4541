package com.iflytek.inputmethod.common.skin

import android.graphics.drawable.Drawable

/**
 * A key view that hands out its predefined skin foreground and background, as
 * ViewSkinDrawableHelper reads them.
 */
interface IKeySkinResProvider {
    fun provideForeground(): Drawable?

    fun provideBackground(): Drawable?
}
