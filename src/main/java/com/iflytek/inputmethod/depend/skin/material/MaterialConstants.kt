/*
 * Shared constants for the skin material screens: product subject and type values, a selection
 * key, a download-progress key, the numeric material type ids and list response names.
 */
package com.iflytek.inputmethod.depend.skin.material

object MaterialConstants {

    const val PRODUCT_MATERIAL_SUBJECT_VALUE: String = "素材"
    const val PRODUCT_KEY_TYPE_VALUE: String = "keys"
    const val PRODUCT_BG_TYPE_VALUE: String = "background"
    const val MATERIA_SELECT: String = "selectedMaterial"

    const val KEY_DOWNLOAD_PROGRESS: String = "key_download_progress"
    /**
     * The type id goes in the first MaterialListInfo slot: 1 marks backgrounds, 2 marks keys.
     */
    const val ID_BG: Int = 1
    const val ID_KEY: Int = 2

    const val API_FONT_LIST: String = "fontInfoList"
    const val API_BACKGROUND_LIST: String = "backgroundList"
    const val API_KEY_LIST: String = "keyList"
    const val API_SKIN_LIST: String = "themeSkinList"
}
