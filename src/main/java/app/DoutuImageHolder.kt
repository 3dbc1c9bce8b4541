/*
 * Binds one picture item of the expression grid to its ExpressionImageView. The view first shows
 * the item's placeholder colour. When the item is an EmojiAssetItem and the handler an
 * EmojiDataProvider, it then loads the URL that provider gives, as animated or still. recycle
 * releases the view from the loader, and the companion lets other classes in the package reach the
 * view, item, listener and handler.
 */
package app

import android.view.View
import android.view.ViewGroup

import com.iflytek.inputmethod.common.image.ImageLoader
import com.iflytek.inputmethod.input.view.display.expression.doutu.display.ExpressionImageView

class DoutuImageHolder(view: View, private val themeCallback: ThemeCallback, private val panelHandler: PanelHandler) : ExpressionViewHolder2(view) {
  internal val imageView: ExpressionImageView

  init {
    imageView = view.findViewById(R.id.expression_doutu_image)!!

    initViews()
    // Long clicks are enabled and every touch goes to an ExpressionItemTouchListener that holds
    // this holder and its item view.
    itemView.isLongClickable = true
    itemView.setOnTouchListener(ExpressionItemTouchListener(this, itemView, true))
  }

  override fun setSize(itemWidth: Int, itemHeight: Int) {
    super.setSize(itemWidth, itemHeight)
    // Existing layout params are changed in place; only a view that has none gets new ones.
    val layoutParams = itemView.getLayoutParams()
    if (layoutParams != null) {
      layoutParams.width = width
      layoutParams.height = itemHeight
    } else {
      itemView.layoutParams = ViewGroup.LayoutParams(width, height)
    }
  }

  override fun setItem(data: ExpressionItem) {
    super.setItem(data)
    this.imageView.setBackgroundColor(data.getPlaceholderColor())
    val assetItem = getItem() as? EmojiAssetItem
    val dataProvider = getHandler() as? EmojiDataProvider
    // Without both an asset item and a provider there is nothing to load, so the placeholder
    // colour is removed again and the view stays empty.
    if (assetItem == null || dataProvider == null) {
      ViewBackgroundHelper2.setBackground(imageView, null)
      return
    }

    val imageUrl = dataProvider.getImageUrl(assetItem) ?: return
    val animated = dataProvider.isAnimated(assetItem)
    // The view is cleared through the loader before each load, as recycle does, so a reused holder
    // starts fresh rather than from its last item.
    ImageLoader.getWrapper().clear(imageView)
    ImageLoader.getWrapper().quickLoadDontTransform(itemView.context, imageUrl, imageView, animated)
  }

  override fun recycle() {
    super.recycle()
    ImageLoader.getWrapper().clear(imageView)
  }

  private fun initViews() {
  }

  companion object {
    fun getImageView(holder: DoutuImageHolder): ExpressionImageView {
      return holder.imageView
    }
    fun getDataHolder(holder: DoutuImageHolder): ExpressionItem? {
      return holder.getItem()
    }
    fun getEventSink(holder: DoutuImageHolder): ExpressionItemListener2? {
      return holder.getListener()
    }
    fun getPanelHandle(holder: DoutuImageHolder): BackHandler? {
      return holder.getHandler()
    }
  }
}
