/*
 * Contract for float keyboard size storage keyed by the main-user flag and orientation;
 * getFloatSize also takes the screen size so that a missing size can be derived.
 */
package app

import com.iflytek.inputmethod.common.view.widget.extend.Pair

interface FloatSizeStorage {
    fun getFloatSize(isMainUser: Boolean, isLandscape: Boolean, screenWidth: Int, screenHeight: Int): Pair<Float, Float>?
    fun saveFloatSize(isMainUser: Boolean, isLandscape: Boolean, floatWidth: Float, floatHeight: Float)
    fun getStoredFloatSize(isMainUser: Boolean, isLandscape: Boolean): Pair<Float, Float>?
    fun saveStoredFloatSize(isMainUser: Boolean, isLandscape: Boolean, floatWidth: Float, floatHeight: Float)
}
