package app

/**
 * [表情表态数据源]
 */
interface CollectionDataSource {
    fun reset()
    fun loadMore()
    fun hasMore(): Boolean
    fun addItem(item: ExpressionItem2)
    /** Starts fetching the item (a tap on its button); false when it is not started. */
    fun downloadItem(item: ExpressionItem2): Boolean
    val items: List<ExpressionItem2>
    val count: Int
    val state: Int
    val isEditing: Boolean
    /**
     * The parameter is nullable, so null is accepted.
     */
    fun setListener(listener: StateChangeListener?)

    /**
     * [数据源STATE变化回调]
     */
    interface StateChangeListener {
        fun onItemSelected(item: ExpressionItem2)

        fun onCheckedChanged(checked: Boolean)

        fun onDismiss()
    }

    /**
     * [数据项变化回调]
     */
    interface ItemChangeListener {

        /**
         * 数据项内容变化
         */
        fun onItemUpdated(position: Int, item: ExpressionItem2)

        /**
         * item点击动作
         */
        fun onItemClicked(item: ExpressionItem2)
    }
}
