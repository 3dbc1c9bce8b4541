package app

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.iflytek.inputmethod.common.view.recycler.BaseCommonVH
import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType

/**
 * The footer row of the assistant's lists: a spinner while more rows load (type 257), else the
 * hint that the list ends here.
 */
class AssistFooterViewHolder(itemView: View, private val assistContext: AssistContext) :
    BaseCommonVH<IRecyclerItemType>(itemView) {

    private val loadingView: ProgressBar = itemView.findViewById<View>(R.id.pb_footer_loading) as ProgressBar
    private val hintView: TextView = itemView.findViewById<View>(R.id.tv_footer_hint) as TextView

    override fun bindData(data: IRecyclerItemType) {
        val loading = data.type == 257
        loadingView.visibility = if (loading) View.VISIBLE else View.GONE
        hintView.visibility = if (loading) View.GONE else View.VISIBLE
        hintView.setTextColor(assistContext.style.hintColors)
    }
}
