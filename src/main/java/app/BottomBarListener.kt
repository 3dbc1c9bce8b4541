/*
 * Forwards the state view's action callback to the presenter's reload.
 */
package app

class BottomBarListener(private val owner: DoutuPresenter): StateView.ActionListener {
    override fun onAction() {
        owner.reload()
    }

}
