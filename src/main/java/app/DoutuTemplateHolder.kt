package app

import android.graphics.drawable.Animatable
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.View
import android.widget.TextView

import com.iflytek.inputmethod.common.image.ImageLoader
import com.iflytek.inputmethod.common.view.RoundCornerImageView
import com.iflytek.inputmethod.common.view.recycler.BaseCommonVH
import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType
import com.iflytek.inputmethod.depend.input.doutu.IDoutuLocalProvider
import com.iflytek.inputmethod.depend.input.expression.DoutuTemplateInfoDataBean

/**
 * One meme template of the assistant strip: the template picture with the typed word over it.
 * The bound template is kept in dataCache under its position.
 */
class DoutuTemplateHolder(
    itemView: View,
    private val panel: DoutuPanel,
    private val localProvider: IDoutuLocalProvider?,
    private val dataCache: SparseArray<DoutuTemplateInfoDataBean>
) : BaseCommonVH<IRecyclerItemType>(itemView), SelectableHolder {

    private val imageView: RoundCornerImageView = itemView.findViewById(R.id.gif_pop_adapter)!!

    private val keywordView: TextView = itemView.findViewById(R.id.tv_ip)!!

    override fun bindData(data: IRecyclerItemType) {
        val item = data as? DoutuItem ?: return
        val bean = item.bean
        if (bean != null) {
            dataCache.put(adapterPosition, bean)
        }
        imageView.setBackgroundColor(item.color)
        keywordView.text = localProvider?.getKeywordOrEmpty() ?: panel.getKeywordOrEmpty()
        val drawable = item.drawable
        if (drawable != null) {
            imageView.setImageDrawable(drawable)
        } else {
            // Type 2 templates are animated pictures.
            ImageLoader.getWrapper().load(itemView.context, bean?.mImgUrl, imageView, bean?.mType == 2)
        }
    }

    /** Cells are square; size is the item width the panel worked out from its own width. */
    override fun setItemSize(size: Int) {
        val params = itemView.layoutParams ?: RecyclerView.LayoutParams(size, size)
        params.width = size
        params.height = size
        itemView.layoutParams = params
    }

    override fun stopGif() {
        (imageView.drawable as? Animatable)?.stop()
    }
}
