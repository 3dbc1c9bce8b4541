/*
 * Builds a new ImageViewerItemView for each page from the URL list, tags it with its position and
 * listens to its clicks itself. A click turns the tag back into a position for
 * OnImageClickListener. Until setImageUrls runs the count is 0, and setting a list replaces it and
 * notifies the pager.
 */
package app

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import com.iflytek.inputmethod.smartassistant.display.view.postcomment.imageviewer.ImageViewerItemView

class ImageViewerPagerAdapter(private val context: Context) : PagerAdapter(), View.OnClickListener {

    private var imageUrls: List<String>? = null
    private var clickListener: OnImageClickListener? = null

    override fun getCount(): Int = imageUrls?.size ?: 0

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = ImageViewerItemView(context)
        // The position is read back from the tag in onClick
        view.setTag(position)
        // Only reached for positions below getCount, which is nonzero only after setImageUrls.
        view.setImageUrl(imageUrls!![position])
        view.setClickListener(this)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    fun setImageUrls(imageUrls: List<String>) {
        this.imageUrls = imageUrls
        notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        // Clicks are dropped while no listener is set.
        if (v != null && clickListener != null) {
            clickListener?.onImageClick(v.tag as Int)
        }
    }

    fun setItemClickListener(listener: OnImageClickListener) {
        this.clickListener = listener
    }

    interface OnImageClickListener {
        fun onImageClick(position: Int)
    }
}
