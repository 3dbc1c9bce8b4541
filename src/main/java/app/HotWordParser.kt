package app

import com.iflytek.inputmethod.blc.pb.search.nano.GetHotWordProtos

/**
 * Turns the hot word reply into search words, in the server's order. Words without text are
 * dropped; the mark is read as a number (0 when it is none).
 */
object HotWordParser {
    @JvmStatic
    fun parse(response: GetHotWordProtos.HotWordResponse): List<SearchHotItem> {
        val result = ArrayList<SearchHotItem>()
        for (item in response.item) {
            val word = item?.word
            if (word.isNullOrEmpty()) {
                continue
            }
            val hotItem = SearchHotItem(word)
            hotItem.tagType = item.tag.toIntOrNull() ?: 0
            result.add(hotItem)
        }
        return result
    }
}
