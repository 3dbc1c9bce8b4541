/*
 * Integer codes that tell which kind of bar parameter an object is.
 */
package com.iflytek.inputmethod.widget.navigationbar.base

interface IBarParam {

    companion object {
        const val IMAGE = 1
        const val TEXT = 2
        const val IMAGE_TEXT = 3

    }

    fun getType(): Int
}
