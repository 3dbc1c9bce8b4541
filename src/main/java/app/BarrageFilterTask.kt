/*
 * Runs on SerialBarrageFilter's serial executor and splits the barrages by the input text. Both
 * groups go back through FilterCallbackTask to the load callback, together with the original mode.
 */
package app

import java.util.ArrayList
import java.util.Collections

internal class BarrageFilterTask(
    private val barrages: List<TypedLabelItem>,
    private val input: String,
    private val assistantExecutor: MainThreadExecutor,
    val callback: ItemLoader.LoadCallback,
    val mode: Int
) : Runnable {

    // Splits the barrages into those matching the input and the rest, then reports both on the executor.
    override fun run() {
        val matched = ArrayList<TypedLabelItem>()
        for (item in barrages) {
            // Items with a null label are skipped here, so they end up only in the unmatched list.
            if (item.label == null) continue
            if (input == item.label) {
                matched.add(item)
                continue
            }

            // The prefix and substring tests ignore case, so with input "ab" both "ABc" and "xAB"
            // match.
            if (item.label!!.startsWith(input, true)) {
                matched.add(item)
                continue
            }

            if (item.label!!.contains(input, true)) {
                matched.add(item)
            }
        }

        val others = ArrayList<TypedLabelItem>(this.barrages)
        others.removeAll(matched)
        // Both lists are shuffled only when something matched; otherwise others keeps the original
        // order.
        if (!matched.isEmpty()) {
            Collections.shuffle(matched)
            Collections.shuffle(others)
        }

        assistantExecutor.post(FilterCallbackTask(this, matched, others))
    }
}
