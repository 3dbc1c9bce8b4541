/*
 * Parses theme skin style properties into a ThemeSkinStyleData. It handles the three media keys
 * itself and passes every other key to BaseStyleParser. Each media value names an entry that
 * loadMediaObject fetches from the shared parser set under a "Media" prefix.
 */
package app

import com.iflytek.inputmethod.service.data.module.style.ThemeSkinStyleData

class ThemeSkinStyleParser : BaseStyleParser() {

    private val parserType: Int = 6

    override fun newParserData() {
        this.styleData = ThemeSkinStyleData()
    }

    override fun parserProperty(key: String, value: String): Boolean {
        // Fails if newParserData has not first created a ThemeSkinStyleData.
        val data = styleData as ThemeSkinStyleData
        when {
            // If no entry is found, null is stored in that media slot.
            key.equals("PS_Media", ignoreCase = true) ->
                data.setMPSMediaObjectData(loadMediaObject(value, null))
            key.equals("NM_Media", ignoreCase = true) ->
                data.setMMMediaObjectData(loadMediaObject(value, null))
            key.equals("SL_Media", ignoreCase = true) ->
                data.setMSLMediaObjectData(loadMediaObject(value, null))
            else -> return super.parserProperty(key, value)
        }
        return true
    }

    override fun newPreParser() {
    }

    fun buildMediaKey(value: String): String {
        // For example, the value "bg" is looked up as "Mediabg".
        return "Media$value"
    }

    fun loadMediaObject(
        value: String,
        attrs: HashMap<String, String>?
    ): MediaObjectData? {
        // Without a parser set the result is null, the same as when nothing is found; the cast
        // throws if the entry is not a MediaObjectData.
        mParserSet?.let {
            val data = it.getParserData(parserType, buildMediaKey(value), attrs)
            if (data != null) {
                return data as MediaObjectData
            }
        }
        return null
    }
}
