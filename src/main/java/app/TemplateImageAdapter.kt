/*
 * Shows a grid of template images from a URL list, each cell sized itemWidth by itemHeight and
 * loaded with Glide over a random translucent color. On every bind it works out which outer grid
 * corners the cell touches and passes those flags, with imageMode, to setDisplayMode.
 * setAssistContext must run before holders are created or bound.
 */
package app

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.iflytek.inputmethod.common.util.RandomColorHelper
import com.iflytek.inputmethod.smartassistant.display.view.postcomment.TemplateImageContainer

class TemplateImageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    private var imageUrls: List<String>? = null

    private var itemListener: TemplateImageContainer.OnImageClickListener? = null

    private var itemWidth = 0
    private var itemHeight = 0

    private var imageMode = 0

    private var assistContext: AssistContext? = null

    private var columns = 1

    companion object {
        // Corner flags: top-left, top-right, bottom-left, bottom-right
        private const val MODE_FIRST = 1
        private const val MODE_END = 8
        private const val MODE_LEFT = 4
        private const val MODE_RIGHT = 2
    }

    fun setAssistContext(assistContext: AssistContext) {
        this.assistContext = assistContext
    }

    /**
     * Only stores values; columns must be at least 1 before binding, since bindImageHolder divides
     * by it.
     */
    fun setItemLayout(columns: Int, itemWidth: Int, itemHeight: Int, imageMode: Int) {
        this.columns = columns
        this.itemWidth = itemWidth
        this.itemHeight = itemHeight
        this.imageMode = imageMode
    }

    fun setImageUrls(imageUrls: List<String>) {
        this.imageUrls = imageUrls
    }

    fun setItemListener(listener: TemplateImageContainer.OnImageClickListener) {
        itemListener = listener
    }

    fun createHolder(viewGroup: ViewGroup, viewType: Int): RoundImageViewHolder {
        // Inflated with no parent, so the root has no layout params until bindImageHolder assigns
        // itemWidth by itemHeight.
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.sa_item_template_image, null)
        itemView.setOnClickListener(this)
        return RoundImageViewHolder(itemView, assistContext!!)
    }

    fun bindImageHolder(viewHolder: RoundImageViewHolder, position: Int) {
        // Each bind picks a new random color at 15% opacity as the background behind the image.
        val bgDrawable = ColorDrawable(RandomColorHelper.getRandomColorWithOpacity(0.15f))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            viewHolder.imageView?.background = bgDrawable
        } else {
            viewHolder.imageView?.setBackgroundDrawable(bgDrawable)
        }
        // onClick reads this tag back as the item position.
        viewHolder.itemView.tag = position
        val layoutParams = ViewGroup.LayoutParams(itemWidth, itemHeight)
        viewHolder.itemView.layoutParams = layoutParams
        val count = itemCount
        val column = this.columns
        // Rows are rounded up: 5 items in 3 columns give 1 + 1 = 2 rows.
        val rowCount = (count / column) + (if (count % column == 0) 0 else 1)
        
        // With fewer items than columns, the last item of the single row counts as the right edge:
        // 2 items in 3 columns give columnCount 2.
        val columnCount = if (itemCount < this.columns) itemCount else this.columns
        val row = position / this.columns
        val columnIndex = position % this.columns
        
        // Mark which outer corners of the grid this item sits on
        var mode = 0
        if (row == 0 && columnIndex == 0) {
            mode = mode or MODE_FIRST
        }
        if (row == 0 && columnIndex == columnCount - 1) {
            mode = mode or MODE_RIGHT
        }
        if (row == rowCount - 1 && columnIndex == 0) {
            mode = mode or MODE_LEFT
        }
        
        // For 5 items in 3 columns, position 0 gets MODE_FIRST and position 1 gets no flag.
        // Position 2 gets MODE_RIGHT and MODE_END (3 + 2 >= 5), position 3 gets MODE_LEFT, and
        // position 4 gets MODE_END as the last item.
        if ((columnIndex == columnCount - 1 && this.columns * (row + 1) + columnIndex >= itemCount) || position == itemCount - 1) {
            mode = mode or MODE_END
        }
        
        viewHolder.imageView?.setDisplayMode(this.imageMode, mode)
        
        val urls = this.imageUrls
        // Positions outside the list leave the view with only its background.
        if (urls != null && position >= 0 && position < urls.size) {
            val url = urls[position]
            Glide.with(assistContext!!.context)
                .load(url)
                .apply(RequestOptions())
                .into(viewHolder.imageView as ImageView)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return createHolder(viewGroup, i)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        bindImageHolder(holder as RoundImageViewHolder, i)
    }

    override fun getItemCount(): Int {
        return imageUrls?.size ?: 0
    }

    override fun onClick(v: View?) {
        if (v != null && itemListener != null) {
            itemListener?.onImageClick(v, v.tag as Int)
        }
    }
}
