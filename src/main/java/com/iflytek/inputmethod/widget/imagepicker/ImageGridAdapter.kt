/*
 * Shows images as a grid in a RecyclerView, optionally led by a camera tile, and tracks which
 * images are checked by their data strings. The config decides whether the camera tile exists and
 * how many images may be checked. getItem maps adapter positions onto the list with the one-slot
 * shift the camera tile needs. Checkbox toggles go through setCheckedState, which enforces the
 * limit and notifies the listener, and a refused toggle flips the checkbox back. Tile clicks are
 * throttled before reaching the listener, and recycling clears the image load and both listeners.
 */
package com.iflytek.inputmethod.widget.imagepicker

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView

import app.R

import com.iflytek.inputmethod.common.image.ImageLoader
import com.iflytek.inputmethod.common.view.RoundCornerImageView
import com.iflytek.inputmethod.widget.imageviewer.ImageViewerItem

import kotlinx.android.extensions.LayoutContainer

class ImageGridAdapter(
        val list: ArrayList<ImageViewerItem>,
        private val config: ImagePickerConfig
) : RecyclerView.Adapter<ImageGridAdapter.ViewHolder>() {
    var checkedImages: MutableList<String> = ArrayList()
    var itemListener: OnItemListener? = null

    override fun getItemCount(): Int {
        return if (config.needCamera) list.size + 1 else list.size
    }

    fun getItem(position: Int): ImageViewerItem? {
        return if (config.needCamera) {
            // With the camera tile, position 0 is ITEM_CAMERA and position 3 maps to list index 2;
            // positions past the end give null.
            if (position == 0) ITEM_CAMERA else list.getOrNull(position - 1)
        } else {
            list.getOrNull(position)
        }
    }

    fun getCheckedSize(): Int = checkedImages.size

    fun isItemChecked(item: ImageViewerItem): Boolean = checkedImages.contains(item.data)

    /**
     * Returns true when the state already matches or the change was made, and false only when
     * checking would go past config.maxNum. For example, with maxNum 9 and nine images checked,
     * checking a tenth calls onCheckedOutOfMax and leaves the list unchanged.
     */
    fun setCheckedState(imageItem: ImageViewerItem, checked: Boolean): Boolean{
        if (checked == isItemChecked(imageItem)) {
            return true
        }
        if (checked) {
            if (checkedImages.size == config.maxNum) {
                itemListener?.onCheckedOutOfMax(imageItem, config.maxNum)
                return false
            }
            checkedImages.add(imageItem.data)
        } else {
            checkedImages.remove(imageItem.data)
        }
        itemListener?.onCheckedChange()
        return true
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.image_grid, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItem(position)?.let {item ->
            holder.itemView.throttleClick {
                itemListener?.onImageClick(item)
            }
            if (item == ITEM_CAMERA) {
                holder.image.setBorder(0, 0)
                holder.checkbox.visibility = View.GONE
                holder.camera.visibility = View.VISIBLE
                holder.image.setImageResource(0)
            } else {
                holder.image.setBorder(1, ContextCompat.getColor(holder.itemView.context, R.color.color1A000000))
                ImageLoader.getWrapper()
                        .load(holder.itemView.context, item.data, holder.image)
                holder.camera.visibility = View.GONE
                holder.checkbox.visibility = View.VISIBLE
                // Setting isChecked after this listener is attached fires it as well, but
                // setCheckedState then finds the state unchanged and returns true without
                // notifying.
                holder.checkbox.setOnCheckedChangeListener { _, isChecked ->
                    if (!setCheckedState(item, isChecked)) {
                        // Reverting fires this listener again with the old value, which already
                        // matches the checked list, so it stops there.
                        holder.checkbox.isChecked = !isChecked
                    }
                }
                holder.checkbox.isChecked = isItemChecked(item)
            }
        }
    }

    // Ignores clicks that come within 500 ms of the last handled one
    private fun View.throttleClick(listener: View.() -> Unit) {
        // Each call makes a fresh timestamp captured by the new click listener, so throttling is
        // per bound listener and restarts on every bind.
        var lastClickTime = 0L
        setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime > 500) {
                lastClickTime = currentTime
                listener()
            }
        }
    }

    override fun onViewRecycled(holder: ViewHolder) {
        ImageLoader.getWrapper().clear(holder.image)
        holder.itemView.setOnClickListener(null)
        holder.checkbox.setOnCheckedChangeListener(null)
    }

    interface OnItemListener {
        fun onImageClick(image: ImageViewerItem?)
        fun onCheckedChange()
        fun onCheckedOutOfMax(image: ImageViewerItem?, size: Int)
    }

    class ViewHolder(override val containerView: View): RecyclerView.ViewHolder(containerView), LayoutContainer {
        val image by
                lazy { containerView.findViewById<RoundCornerImageView>(R.id.image) }
        val checkbox by
                lazy { containerView.findViewById<CheckBox>(R.id.checkbox) }
        val camera by
                lazy { containerView.findViewById<ImageView>(R.id.camera) }
    }

    companion object {
        @JvmStatic
        val ITEM_CAMERA = ImageViewerItem("camera")
    }
}
