/*
 * Fills the owning model with one item per loaded key, then stops paging and reports the load as
 * finished.
 */
package app

import com.iflytek.inputmethod.service.data.interfaces.OnIdFinishListener

class AssetLoadListener(private val owner: EmojiAssetModel) : OnIdFinishListener<EmojiContent> {

    override fun onFinish(assetId: String?, success: Boolean, content: EmojiContent?) {
        handleLoadResult(assetId, success, content)
    }

    fun handleLoadResult(assetId: String?, success: Boolean, content: EmojiContent?) {
        // Null content adds no items, but the load still finishes below.
        content?.keys?.forEach { key ->
            if (key.text.isNullOrEmpty()) {
                key.text = content.source
            }
            owner.getItems().add(EmojiAssetItem(key, content))
        }
        owner.setHasNext(false)
        owner.setState(0)
        owner.callback?.onLoadFinish(true)
    }
}
