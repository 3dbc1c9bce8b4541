/*
 * Shuffles the loaded barrage items in place and passes that same list to the loader's listener.
 */
package app

import java.util.Collections

internal class ShuffleResultTask(
    private val owner: BarrageContentLoader,
    private val shuffledList: MutableList<TypedLabelItem>
) : Runnable {

    override fun run() {
        Collections.shuffle(shuffledList)
        owner.callback.onItemsChanged(shuffledList)
    }
}
