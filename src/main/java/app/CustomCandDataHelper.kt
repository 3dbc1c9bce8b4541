package app

import android.content.Context
import com.iflytek.inputmethod.depend.config.settings.RunConfig

/**
 * Keeps the user's choice for the custom candidate bar in the run config: the ids of the chosen
 * items in bar order, and the bar positions the user left empty.
 */
object CustomCandDataHelper {

    private const val KEY_CUSTOM_CAND_IDS = "custom_cand_selected_ids"
    private const val KEY_CUSTOM_CAND_EMPTY_INDEX = "custom_cand_empty_index"

    /** The chosen items' ids in bar order; empty when the user saved none. */
    @JvmStatic
    fun getCustomCandIds(context: Context): List<Int> = readInts(KEY_CUSTOM_CAND_IDS)

    /** Whether the bar holds custom candidates: any of the given ids. */
    @JvmStatic
    fun checkCustomCands(context: Context, ids: List<Int>?): Boolean = !ids.isNullOrEmpty()

    /** Stores the chosen ids in bar order; without a list nothing is stored and false comes back. */
    @JvmStatic
    fun saveCustomCandItems(context: Context, ids: List<Int>?): Boolean {
        if (ids == null) return false
        RunConfig.setString(KEY_CUSTOM_CAND_IDS, ids.joinToString(","))
        return true
    }

    @JvmStatic
    fun getCustomCandEmptyIndex(): List<Int> = readInts(KEY_CUSTOM_CAND_EMPTY_INDEX)

    @JvmStatic
    fun saveEmptyIndex(indices: List<Int>) {
        RunConfig.setString(KEY_CUSTOM_CAND_EMPTY_INDEX, indices.joinToString(","))
    }

    @JvmStatic
    fun clearCustomCandEmptyIndex() {
        RunConfig.setString(KEY_CUSTOM_CAND_EMPTY_INDEX, null)
    }

    private fun readInts(key: String): List<Int> =
        RunConfig.getString(key, null)?.split(",")?.mapNotNull { it.trim().toIntOrNull() } ?: emptyList()
}
