package app

/**
 * Hands out the hot words a page at a time, going round to the start when they run out, and one
 * word at a time as the hint of the search box.
 */
class HotWordPager {
    private val items = ArrayList<SearchHotItem>()
    private var next = 0
    private var hintIndex = 0
    private var page = 0

    fun setItems(list: List<SearchHotItem>) {
        items.clear()
        items.addAll(list)
        next = 0
        hintIndex = 0
        page = 0
    }

    /** The next count words (fewer when there are fewer in all); an empty list when none. */
    fun getItems(count: Int): List<SearchHotItem> {
        if (items.isEmpty() || count <= 0) {
            return emptyList()
        }
        val result = ArrayList<SearchHotItem>()
        for (i in 0 until minOf(count, items.size)) {
            result.add(items[(next + i) % items.size])
        }
        next = (next + result.size) % items.size
        page++
        return result
    }

    /** How many pages have been handed out. */
    fun getPage(): Int = page

    /** The next hint word, or null when there is none. */
    fun getText(): String? {
        if (items.isEmpty()) {
            return null
        }
        val word = items[hintIndex % items.size].word
        hintIndex = (hintIndex + 1) % items.size
        return word
    }

    /** True while some hot words have not been handed out in a page yet. */
    fun hasMore(): Boolean = page == 0 || next != 0
}
