/*
 * Callback that receives a new integer alpha value from AlphaChangeDispatcher.
 */
package app

interface AlphaChangeListener {

    /**
     * 透明度变化
     */
    fun onAlphaChanged(alpha: Int)
}
