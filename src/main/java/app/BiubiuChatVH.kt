/*
 * Binds a StateInfo item into a row of name, description and image, choosing the image source by
 * whether a tag is present. Each bind first detaches any attach listener left by a previous item,
 * so a recycled row never starts or stops an animation for old data. It then adds a fresh listener
 * for animated types and finally applies the shared style's background and text colours.
 */
package app

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.iflytek.inputmethod.common.view.recycler.BaseCommonVH

class BiubiuChatVH(itemView: View, private val assistContext: AssistContext) :
    BaseCommonVH<StateInfo>(itemView) {

    private val nameView: TextView = itemView.findViewById<TextView>(R.id.tv_biubiu_name)!!
    private val descView: TextView = itemView.findViewById<TextView>(R.id.tv_biubiu_desc)!!
    private val imageView: ImageView = itemView.findViewById<ImageView>(R.id.iv_biubiu_image)!!
    private var animListener: View.OnAttachStateChangeListener? = null

    override fun bindData(item: StateInfo) {
        nameView.text = item.title
        descView.text = item.desc
        if (item.tag.isNullOrEmpty()) {
            setImage(imageView, item.imageRes)
        } else {
            setImage(imageView, item.tag, item.imageRes)
        }
        // Removing the old listener before clearing the field keeps listeners from piling up on
        // the reused image view.
        animListener?.let { imageView.removeOnAttachStateChangeListener(it) }
        animListener = null
        // Item types 1, 10 and 11 show an animated image
        if (item.itemType == 1 || item.itemType == 10 || item.itemType == 11) {
            val drawable = imageView.drawable
            val listener = AnimationAttachListener(drawable)
            animListener = listener
            imageView.addOnAttachStateChangeListener(listener)
        }
        // 根据资源params设置
        ViewBackgroundHelper.setBackground(itemView, assistContext.style.itemBackground)
        nameView.setTextColor(assistContext.style.textColor)
        descView.setTextColor(assistContext.style.secondaryTextColor)
    }

}
