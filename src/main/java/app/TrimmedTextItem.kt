/*
 * Recycler item of view type 0 that holds a left and a right text and two offset counters.
 * trimCommonSpaces strips at most one space shared at the start of both texts and at most one
 * shared at the end, and records how much it removed in the counters. If either text is null or
 * empty, nothing changes.
 */
package app

import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType

class TrimmedTextItem : IRecyclerItemType {
    var leftText: String? = null
    var rightText: String? = null
    var leadingTrim = 0
    var trailingTrim = 0

    override fun getType(): Int {
        return 0
    }

    /**
     * Removes one space that both texts share at the start and at the end, and moves the offsets along.
     */
    fun trimCommonSpaces() {
        var left = leftText ?: return
        var right = rightText ?: return
        if (left.isEmpty() || right.isEmpty()) return

        // ---------- trim leading ----------
        var leadingRemoved =
            if (left.length - 1 > 0 && left[0] == ' ' && right.length - 1 > 0 && right[0] == ' ') 1 else 0
        if (leadingRemoved > 0 && leadingRemoved < left.length && leadingRemoved < right.length) {
            left = left.substring(leadingRemoved)
            right = right.substring(leadingRemoved)
        } else {
            leadingRemoved = 0
        }

        // ---------- trim trailing ----------
        var trailingRemoved = 0
        // Checked on the texts as already shortened above. Example: "ab " and "cd " are three
        // characters long and end in a space, so both become "ab" and "cd"; two single spaces
        // never qualify, because each text needs at least two characters.
        val trailingSpaces = if (left.length - 1 > 0 && left[left.length - 1] == ' ' &&
            right.length - 1 > 0 && right[right.length - 1] == ' '
        ) 1 else 0
        if (trailingSpaces > 0 && trailingSpaces < left.length && trailingSpaces < right.length) {
            left = left.substring(0, left.length - trailingSpaces)
            right = right.substring(0, right.length - trailingSpaces)
            trailingRemoved = trailingSpaces
        }

        // Fields change only when something was removed. leadingTrim goes up and trailingTrim goes
        // down by the count removed, so the " ab " example gives +1 and -1.
        if (leadingRemoved > 0 || trailingRemoved > 0) {
            leftText = left
            rightText = right
            leadingTrim += leadingRemoved
            trailingTrim -= trailingRemoved
        }
    }
}
