/*
 * Expression item that holds a hint text and a position; 0 is shown left-aligned and any other
 * value centered.
 */
package app

class HintItem(itemType: Int, val hint: String, val position: Int = 1) :
    ExpressionItem(itemType) {
    companion object
}
