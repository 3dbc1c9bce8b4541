package app

import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType
import org.json.JSONException
import org.json.JSONObject

/**
 * A word of the search panel: a hot word from the server or a history entry. word is what is
 * searched; text is what the list shows and what history entries are matched by (the word itself
 * for an entry made from a typed word). History entries are kept in AssistDataStore as JSON.
 */
class SearchHotItem(word: String = "") : IRecyclerItemType, AssistData {

    var word: String = word
        private set

    @JvmField
    var text: String? = word

    /** The mark shown beside a hot word: 1 hot, 2 new, 3 recommended, 4 boom, 0 none. */
    var tagType: Int = 0

    override fun getType(): Int = 0

    override fun serialize(): String {
        val json = JSONObject()
        json.put("word", word)
        json.put("text", text)
        json.put("tagType", tagType)
        return json.toString()
    }

    override fun deserialize(data: String?) {
        if (data.isNullOrEmpty()) {
            return
        }
        try {
            val json = JSONObject(data)
            word = json.optString("word", "")
            text = if (json.has("text")) json.optString("text") else word
            tagType = json.optInt("tagType", 0)
        } catch (e: JSONException) {
            // A broken entry stays empty.
        }
    }
}
