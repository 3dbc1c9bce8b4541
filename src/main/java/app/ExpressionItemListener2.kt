/*
 * Callbacks for click, long press and touch end on an expression item, each also given the
 * optional BackHandler.
 */
package app

interface ExpressionItemListener2 {

    /**
     * 点击事件
     */
    fun onItemClick(item: ExpressionItem, handler: BackHandler?)

    /**
     * 长按事件
     */
    fun onItemLongPress(item: ExpressionItem, handler: BackHandler?)

    /**
     * 删除事件
     */
    fun onTouchEnd(item: ExpressionItem, handler: BackHandler?)
}
