/*
 * Receives candidate-UI events: ratio changes, candidate focus, three key presses.
 */
package app

interface HkbCandidateCallback {
    fun updateRatio(x: Float, y: Float, save: Boolean)
    fun focusCandidate(index: Int)
    fun pressKey1()
    fun pressKey2()
    fun pressKey3()
}
