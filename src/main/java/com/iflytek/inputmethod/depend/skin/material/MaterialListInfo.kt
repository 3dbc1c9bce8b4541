package com.iflytek.inputmethod.depend.skin.material

/**
 * One skin material (background or key set) as listed to the user; type is MaterialConstants.ID_BG
 * or ID_KEY. previewUrl is the main preview, lurePreviewUrl the second one and singlePreviewUrl
 * the preview of a single key.
 */
data class MaterialListInfo(
    val type: Int,
    val clientId: String,
    val name: String,
    val description: String,
    val authorName: String,
    val previewUrl: String,
    val price: String,
    val originalPrice: String,
    val linkUrl: String,
    val lurePreviewUrl: String,
    val version: String,
    val bgType: String,
    val color: String,
    val singlePreviewUrl: String
)
