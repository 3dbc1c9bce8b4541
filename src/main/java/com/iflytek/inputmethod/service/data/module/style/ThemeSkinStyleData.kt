/*
 * Describes a themed key background made from three media objects, one for each key state, and
 * turns them into a multi-state drawable. The layout and theme ratios set through scale are kept
 * in this object. getDrawable applies them to each media object every time loadDrawable runs, so
 * scale must be called before loading for new ratios to take effect. clearDrawable frees the
 * bitmaps of the same three media objects.
 */
package com.iflytek.inputmethod.service.data.module.style

import android.content.Context

import app.MediaObjectData

import com.iflytek.inputmethod.common.view.widget.constants.KeyState
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable
import com.iflytek.inputmethod.common.view.widget.drawable.MultiStateFrameDrawable
import com.iflytek.inputmethod.service.data.interfaces.IDrawableLoader

open class ThemeSkinStyleData : BaseStyleData() {
    /**
     * Supplies the PRESSED_SET image; mMMediaObjectData supplies NORMAL_SET and mSLMediaObjectData
     * supplies SELECTED_SET.
     */
    var mPSMediaObjectData: MediaObjectData? = null
    var mMMediaObjectData: MediaObjectData? = null
    var mSLMediaObjectData: MediaObjectData? = null
    private var mLayoutRadio = 1.0f //layout中元素的缩放系数
    private var mThemeRadio = 1.0f //皮肤中键盘布局缩放系数

    init {
        // Every instance gets this value, which is passed on as styleFrom to each media object's
        // loadDrawable.
        mStyleFrom = 1
    }

    override fun loadDrawable(
        context: Context?,
        iDrawable: IDrawableLoader?,
        land: Boolean,
        isLetterLower: Boolean,
        textRatio: Float
    ): AbsDrawable? {
        // Only style type 30 yields a drawable; any other type returns null before any media
        // object is scaled or loaded.
        if (mStyleType != 30) {
            return null
        }
        val frameDrawable = MultiStateFrameDrawable()
            .apply {
                addState(
                    KeyState.NORMAL_SET,
                    getDrawable(mMMediaObjectData, context, iDrawable, mStyleFrom, mStyleFromArg, land)
                )
                addState(
                    KeyState.PRESSED_SET,
                    getDrawable(mPSMediaObjectData, context, iDrawable, mStyleFrom, mStyleFromArg, land)
                )
                addState(
                    KeyState.SELECTED_SET,
                    getDrawable(mSLMediaObjectData, context, iDrawable, mStyleFrom, mStyleFromArg, land)
                )
            }
        return frameDrawable
    }

    override fun clone(): BaseStyleData? {
        return null
    }

    override fun merge(styleData: BaseStyleData?): BaseStyleData? {
        return null
    }

    protected fun getDrawable(
        mediaObjectData: MediaObjectData?, context: Context?, loader: IDrawableLoader?,
        styleFrom: Int, styleFromArg: String?, land: Boolean
    ): AbsDrawable? {
        // Scaling happens on every load, using ratios of 1.0 until scale is called. A null media
        // object skips both steps and yields null.
        mediaObjectData?.scale(mLayoutRadio, mThemeRadio)
        return mediaObjectData?.loadDrawable(context, loader, styleFrom, styleFromArg, land)
    }

    override fun clearDrawable() {
        super.clearDrawable()
        mMMediaObjectData?.clearBitmap()
        mPSMediaObjectData?.clearBitmap()
        mSLMediaObjectData?.clearBitmap()
    }

    /**
     * 设置布局与皮肤的缩放系数
     */
    fun scale(layoutRatio: Float, themeRatio: Float) {
        mLayoutRadio = layoutRatio
        mThemeRadio = themeRatio
    }
}
