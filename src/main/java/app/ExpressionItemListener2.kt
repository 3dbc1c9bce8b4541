package app

/**
 * Every callback also receives the panel's BackHandler, which may be null.
 */
interface ExpressionItemListener2 {

    /**
     * 点击事件
     */
    fun onClick(item: ExpressionItem, handler: BackHandler?)

    /**
     * 长按事件
     */
    fun onLongClick(item: ExpressionItem, handler: BackHandler?)

    /**
     * 删除事件
     */
    fun onDelete(item: ExpressionItem, handler: BackHandler?)
}
