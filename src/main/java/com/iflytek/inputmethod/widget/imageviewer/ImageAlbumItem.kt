/*
 * Plain value holder for one image album: bucket id, name, image count and icon path.
 */
package com.iflytek.inputmethod.widget.imageviewer

data class ImageAlbumItem (
        val bucketId: Int? = -1,
        val albumName: String? = "",
        val imageCount: Int? = 0,
        val iconPath: String? = "") {

}
