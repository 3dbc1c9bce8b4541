package app

import android.content.Context
import android.text.TextUtils

import com.iflytek.inputmethod.depend.config.settings.RunConfig

/**
 * Keeps the user's custom candidate bar between runs: the ids of the items saved on the bar, in
 * order, and the bar slots the user left empty (indices among the non-placeholder slots).
 */
object CustomCandDataHelper {
    private const val KEY_CUSTOM_CAND_IDS = "menu_custom_cand_ids"
    private const val KEY_CUSTOM_CAND_EMPTY_INDEX = "menu_custom_cand_empty_index"
    private const val SEPARATOR = ","

    /** The bar shows four items besides its placeholder. */
    private const val BAR_SIZE = 4

    @JvmStatic
    fun getCustomCandIds(context: Context): List<Int> = readInts(KEY_CUSTOM_CAND_IDS)

    /** Saves the bar's item ids in order; a null list saves nothing and answers false. */
    @JvmStatic
    fun saveCustomCandItems(context: Context, ids: List<Int>?): Boolean {
        ids ?: return false
        RunConfig.setString(KEY_CUSTOM_CAND_IDS, ids.joinToString(SEPARATOR))
        return true
    }

    /** True when the ids fill the whole bar. */
    @JvmStatic
    fun checkCustomCands(context: Context, ids: List<Int>): Boolean = ids.size >= BAR_SIZE

    @JvmStatic
    fun getCustomCandEmptyIndex(): List<Int> = readInts(KEY_CUSTOM_CAND_EMPTY_INDEX)

    @JvmStatic
    fun saveEmptyIndex(indices: List<Int>) {
        RunConfig.setString(KEY_CUSTOM_CAND_EMPTY_INDEX, indices.joinToString(SEPARATOR))
    }

    @JvmStatic
    fun clearCustomCandEmptyIndex() {
        RunConfig.setString(KEY_CUSTOM_CAND_EMPTY_INDEX, null)
    }

    private fun readInts(key: String): List<Int> {
        val value = RunConfig.getString(key)
        if (TextUtils.isEmpty(value)) {
            return emptyList()
        }
        return value.split(SEPARATOR).mapNotNull { it.trim().toIntOrNull() }
    }
}
