package app

import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType

/**
 * A word of the search panel: a hot word from the server or a history entry. word is what is
 * searched; text is what the list shows and what history entries are matched by (the word itself
 * for an entry made from a typed word). It is also kept as JSON in the search history.
 */
class SearchHotItem(val word: String?) : IRecyclerItemType {

    @JvmField
    var text: String? = word

    override fun getType(): Int = 0
}
