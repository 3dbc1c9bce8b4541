/*
 * Builds the meme strip's view holders by view type. Template cells share the panel, the local
 * provider and the position-to-template cache with this factory. Footer cells get only the assist
 * context.
 */
package app

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup

import com.iflytek.inputmethod.common.view.recycler.BaseCommonVH
import com.iflytek.inputmethod.common.view.recycler.BaseVHFactory
import com.iflytek.inputmethod.depend.input.doutu.IDoutuLocalProvider
import com.iflytek.inputmethod.depend.input.expression.DoutuTemplateInfoDataBean

/**
 * Holders of the meme strip: type 0 is a meme template, every other type a footer (257 loading,
 * the rest a hint).
 */
class DoutuViewHolderFactory(
    private val assistContext: AssistContext,
    private val panel: DoutuPanel,
    private val localProvider: IDoutuLocalProvider?,
    private val dataCache: SparseArray<DoutuTemplateInfoDataBean>
) : BaseVHFactory() {

    override fun createViewHolder(viewGroup: ViewGroup, type: Int): BaseCommonVH<*> {
        val inflater = LayoutInflater.from(viewGroup.context)
        return if (type == 0) {
            // Inflated without a parent, so the cell has no layout params yet.
            // DoutuTemplateHolder.setItemSize creates square ones when they are missing.
            DoutuTemplateHolder(inflater.inflate(R.layout.sa_item_doutu, null, false), panel, localProvider, dataCache)
        } else {
            AssistFooterViewHolder(inflater.inflate(R.layout.sa_item_footer, null, false), assistContext)
        }
    }
}
