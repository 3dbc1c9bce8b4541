/*
 * Loads one emoji asset by id through the input emoji service and supplies that asset's
 * empty-state hint. AssetLoadListener adds the items and finishes each load that reaches the
 * service.
 */
package app

import android.content.Context
import com.iflytek.inputmethod.input.data.interfaces.IInputEmoji

class EmojiAssetModel(
    context: Context,
    private val assetId: String,
    private val fromAssets: Boolean,
    private val emojiService: IInputEmoji?,
    private val panelHandler: PanelHandler
) : AbstractExpressionPresenter(context) {

    public override fun loadData() {
        // When there is no further page, the load ends at once without a service call.
        if (!hasNext()) {
            state = 0
            callback?.onLoadFinish(true)
            return
        }

        val title = panelHandler.getTitle()
        emojiService?.loadAsset(assetId, title, fromAssets, AssetLoadListener(this))
            ?: run {
                state = 99
                callback?.onLoadFinish(false)
            }
    }

    override fun getCurrentInfo(): Triple<Int?, String, String?> {
        // The recent pictures asset gets its own empty hint
        return if (assetId == "E4BCD583-4520-45D7-94B0-89CB620A37BF") {
            Triple(
                R.drawable.hint_image_no_content,
                getContext().resources.getString(R.string.expression_recent_picture_asset_empty_tip),
                null
            )
        } else {
            // Every other asset uses the parent's hint.
            super.getCurrentInfo()
        }
    }
}
