/*
 * Declares the operations the panel uses on emoji assets: resolving an image URL and whether it is
 * animated, looking up a config item by id, saving an image to the gallery, and committing
 * content, plus back handling inherited from BackHandler.
 */
package app

import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem
import com.iflytek.inputmethod.common.image.ImageUrl
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener

interface EmojiDataProvider : BackHandler {
    fun getImageUrl(item: EmojiAssetItem?): ImageUrl?

    fun getEmojiConfigItem(assetId: String): EmojiConfigItem?

    fun saveImage(item: EmojiAssetItem?, listener: OnSimpleFinishListener<Boolean>?)

    fun commitContent(
        item: EmojiCommitRequest,
        content: EmojiContent,
        listener: OnSimpleFinishListener<Boolean>?
    )

    fun isAnimated(item: EmojiAssetItem?): Boolean
}
