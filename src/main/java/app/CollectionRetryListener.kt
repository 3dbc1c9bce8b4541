/*
 * Retries by calling the panel's loadMore when the state view's action fires.
 */
package app

class CollectionRetryListener(private val panel: ExpressionCollectionPanel) :
    StateView.ActionListener {
    override fun onAction() {                   //  触发操作时加载更多
        panel.loadMore()
    }
}
