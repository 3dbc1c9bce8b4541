/*
 * Creates a YouMayLikeViewHolder for every view type. It inflates the layout against the parent
 * without attaching it and passes the shared AssistContext.
 */
package app

import android.view.LayoutInflater
import android.view.ViewGroup
import com.iflytek.inputmethod.common.view.recycler.BaseCommonVH
import com.iflytek.inputmethod.common.view.recycler.BaseVHFactory

class YouMayLikeVHFactory(
        private val assistContext: AssistContext
) : BaseVHFactory() {

    override fun createViewHolder(viewGroup: ViewGroup, type: Int): BaseCommonVH<*> {
        return YouMayLikeViewHolder(
                LayoutInflater.from(viewGroup.context).inflate(R.layout.sa_item_youmaylike, viewGroup, false),assistContext 
        )
    }
}
