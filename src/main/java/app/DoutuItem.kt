/*
 * Recycler item that wraps a DoutuTemplateInfoDataBean with an optional drawable and a
 * per-instance tint color, and always reports view type 0.
 */
package app

import android.graphics.drawable.Drawable

import com.iflytek.inputmethod.common.util.RandomColorHelper
import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType
import com.iflytek.inputmethod.depend.input.expression.DoutuTemplateInfoDataBean

class DoutuItem(bean: DoutuTemplateInfoDataBean) : IRecyclerItemType {

    var drawable: Drawable? = null

    val color: Int = RandomColorHelper.getRandomColorWithOpacity(0.15f)

    /**
     * Only this class can replace the bean; getBeanResId returns null when it is null and the
     * bean's mResId otherwise.
     */
    var bean: DoutuTemplateInfoDataBean? = bean
        private set

    override fun getType(): Int {
        return 0
    }

    fun getBeanResId(): String? {
        return bean?.mResId
    }
}
