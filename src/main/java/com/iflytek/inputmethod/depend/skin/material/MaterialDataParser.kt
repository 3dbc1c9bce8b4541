/*
 * Converts protobuf-nano list responses for backgrounds, keys and bought theme skins into
 * MaterialListInfo rows, and bought font entries into FontItem objects. Each converter walks its
 * input array in order and appends exactly one output per element. The result therefore has the
 * same length and order as the input, and an empty array gives an empty list. The converters share
 * no state and can be called in any order. Material rows are built by position, so slots a source
 * type has no field for are filled with empty strings.
 */
package com.iflytek.inputmethod.depend.skin.material

import com.iflytek.inputmethod.blc.entity.FontItem
import com.iflytek.inputmethod.blc.pb.nano.BackgroundListProtos
import com.iflytek.inputmethod.blc.pb.nano.GetBoughtFontList
import com.iflytek.inputmethod.blc.pb.nano.GetBoughtSkinListProtos
import com.iflytek.inputmethod.blc.pb.nano.GetKeyListProtos

object MaterialDataParser {
    /**
     * Numeric prices become strings through toString, so a price of 0 is stored as "0". The last
     * positional slot is always empty for backgrounds.
     */
    fun convertBackgroundToMaterial(bgInfoList: Array<BackgroundListProtos.Background>): List<MaterialListInfo> {
        val materials = mutableListOf<MaterialListInfo>()
        bgInfoList.map {
            materials.add(
                MaterialListInfo(
                    MaterialConstants.ID_BG,
                    it.clientId,
                    it.name,
                    it.description,
                    it.authorName,
                    it.preUrl,
                    it.price.toString(),
                    it.originPrice.toString(),
                    it.linkUrl,
                    it.preUrlLure,
                    it.version,
                    it.bgType,
                    it.color,
                    ""
                )
            )
        }
        return materials
    }

    /**
     * Key entries use preUrlMixed as the main preview and the plain preUrl in the slot where
     * backgrounds pass preUrlLure. They leave the bgType and color slots empty and put
     * preUrlSingle in the final slot.
     */
    fun convertKeyToMaterial(bgInfoList: Array<GetKeyListProtos.KeysInfo>): List<MaterialListInfo> {
        val materials = mutableListOf<MaterialListInfo>()
        bgInfoList.map {
            materials.add(
                MaterialListInfo(
                    MaterialConstants.ID_KEY,
                    it.clientId,
                    it.name,
                    it.description,
                    it.authorName,
                    it.preUrlMixed,
                    it.price.toString(),
                    it.originalPrice.toString(),
                    it.linkUrl,
                    it.preUrl,
                    it.version,
                    "",
                    "",
                    it.preUrlSingle
                )
            )
        }
        return materials
    }

    /**
     * Skin entries carry only clientId, name, preUrl and version, with preUrl filling both preview
     * slots. Description, author, price, link and trailing slots are empty strings, and the type
     * id is MaterialConstants.ID_KEY.
     */
    fun convertSkinToMaterial(bgInfoList: Array<GetBoughtSkinListProtos.ThemeSkinInfo>): List<MaterialListInfo> {
        val materials = mutableListOf<MaterialListInfo>()
        bgInfoList.map {
            materials.add(
                MaterialListInfo(
                    MaterialConstants.ID_KEY,
                    it.clientId,
                    it.name,
                    "",
                    "",
                    it.preUrl,
                    "",
                    "",
                    "",
                    it.preUrl,
                    it.version,
                    "",
                    "",
                    ""
                )
            )
        }
        return materials
    }


    /**
     * Fields are copied by name onto a fresh FontItem instead of by position. Only downCount
     * changes type, to its string form, so 42 becomes "42".
     */
    fun convertFontToItem(bgInfoList: Array<GetBoughtFontList.FontInfo>): List<FontItem> {
        val materials = mutableListOf<FontItem>()
        bgInfoList.map {
            materials.add(
                FontItem().apply {
                    clientId = it.clientId
                    name = it.name
                    preUrl = it.preUrl
                    price = it.price
                    linkUrl = it.linkUrl
                    oldPrice = it.oldPrice
                    desc = it.description
                    videoUrl = it.videoUrl
                    version = it.version
                    shareImageUrl = it.shareImageUrl
                    unlockType = it.unlockType
                    fileCheck = it.fileCheck
                    downCount = it.downCount.toString()
                    preUrlNew = it.preUrlNew
                    unlockImgUrl = it.unlockImgUrl
                }
            )
        }
        return materials
    }
}
