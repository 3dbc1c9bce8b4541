/*
 * A key action listener base that adds an empty selection-change callback subclasses can override.
 */
package app

open class NoOpKeyActionListener : BaseKeyActionListener() {

    open fun onSelectionChanged(
        start: Int,
        end: Int,
        candidateStart: Int,
        candidateEnd: Int,
        inputType: Int
    ) {
    }
}
