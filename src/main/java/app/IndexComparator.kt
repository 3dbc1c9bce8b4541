/*
 * Orders items by their current position in the presenter's list; items not in it get -1 and sort
 * first.
 */
package app

internal class IndexComparator(private val host: AbstractExpressionPresenter) : Comparator<ExpressionItem> {
    override fun compare(o1: ExpressionItem, o2: ExpressionItem): Int {
        val idx1 = host.getItems().indexOf(o1)
        val idx2 = host.getItems().indexOf(o2)
        return idx1.compareTo(idx2)
    }
}
