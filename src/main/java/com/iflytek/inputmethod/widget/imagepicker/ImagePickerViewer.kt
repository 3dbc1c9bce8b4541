/*
 * Shows the picker's images full screen on top of ImageViewer, with a checkbox on each page that
 * selects or deselects that image through the grid adapter. A confirm button shows the checked
 * count against config.maxNum and closes the viewer. When previewShowList is set, a horizontal
 * strip lists the checked paths, outlines the one on the current page and jumps the pager to a
 * tapped image. onCreateView wires the button and strip, and each page's checkbox refreshes them
 * through setConfirmButtonText.
 */
package com.iflytek.inputmethod.widget.imagepicker

import android.content.Context
import android.graphics.Rect
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView

import app.R

import com.iflytek.common.util.data.ConvertUtils
import com.iflytek.inputmethod.common.image.ImageLoader
import com.iflytek.inputmethod.widget.CommonImageView
import com.iflytek.inputmethod.widget.button.CommonButton
import com.iflytek.inputmethod.widget.imageviewer.ImageViewer
import com.iflytek.inputmethod.widget.imageviewer.ImageViewerItem

class ImagePickerViewer(
    context: Context,
    private val adapter: ImageGridAdapter,
    private val config: ImagePickerConfig,
    private val closeClick: (() -> Unit)? = null
) : ImageViewer(context) {

    private var viewPager: ViewPager? = null
    private var recyclerView: RecyclerView? = null
    private var commonButton: CommonButton? = null

    private var listAdapter: ImagePickerViewerAdapter? = null

    fun show(current: ImageViewerItem) {
        // Passes a copy of the adapter's list, with the position of the item that was tapped.
        show(ArrayList(adapter.list), adapter.list.indexOf(current))
    }

    override fun dismissWithAnim() {
        // The button is hidden before the close animation starts.
        commonButton?.visibility = View.GONE
        super.dismissWithAnim()
    }

    override fun onCreateView(container: ViewGroup) {
        super.onCreateView(container)
        commonButton = container.findViewById(R.id.image_btn_confirm)
        commonButton?.setOnClickListener {
            // Closes the viewer first, then runs the optional callback.
            superDismiss()
            closeClick?.invoke()
        }
        if (config.previewShowList) {
            viewPager = container.findViewById(R.id.image_view_pager)
            recyclerView = container.findViewById(R.id.image_recycler_view)
            recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // The strip reads adapter.checkedImages directly, so notifyDataSetChanged in
            // setConfirmButtonText is enough to reflect new selections. A tap searches the full
            // list for a matching path and moves the pager without animation; if paths repeat, the
            // last match wins.
            listAdapter = ImagePickerViewerAdapter(adapter.checkedImages) {
                for (i in adapter.list.indices) {
                    if (TextUtils.equals(adapter.list[i].data, it)) {
                        viewPager?.setCurrentItem(i, false)
                    }
                }
            }
            recyclerView?.adapter = listAdapter
            recyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
                // Each item gets 15dp on top and 12dp on its right, and only the first item gets
                // 12dp on its left. Items are therefore spaced 12dp apart with 12dp at both ends.
                override fun getItemOffsets(outRect: Rect?, itemPosition: Int, parent: RecyclerView?) {
                    outRect?.top = ConvertUtils.convertDipOrPx(context, 15)
                    outRect?.left = if (itemPosition == 0) ConvertUtils.convertDipOrPx(context, 12) else 0
                    outRect?.right = ConvertUtils.convertDipOrPx(context, 12)
                }
            })
        }
        // Sets the count, enabled state and strip visibility before anything has been toggled.
        setConfirmButtonText()
    }

    override fun onPageCreate(container: ViewGroup, imageViewerItem: ImageViewerItem) {
        super.onPageCreate(container, imageViewerItem)
        LayoutInflater.from(context).inflate(R.layout.image_picker_viewer, container)
        container.findViewById<View>(R.id.iv_close)!!.setOnClickListener { dismiss() }
        val box = container.findViewById<CheckBox>(R.id.checkbox)
        // The tag carries the page's item so the listener reads it back instead of capturing a
        // variable.
        box.tag = imageViewerItem
        box.isChecked = adapter.isItemChecked(imageViewerItem)
        box.setOnCheckedChangeListener { _, b ->
            val it = box.tag as ImageViewerItem
            // A false result means the adapter refused the change. The box is reset to its old
            // state, which calls this listener again with the opposite value.
            if (!adapter.setCheckedState(it, b)) {
                box.isChecked = !b
            } else {
                setConfirmButtonText()
                if (b) {
                    // After a successful check, brings the strip's last item into view.
                    recyclerView?.scrollToPosition(recyclerView!!.adapter!!.itemCount - 1)
                }
            }
        }
    }

    override fun onPageSelected(position: Int) {
        try {
            // Positions outside the list are ignored, and any exception while updating the strip
            // is swallowed.
            if (position >= 0 && adapter.list.size > position) {
                listAdapter?.setPreviewPath(adapter.list[position].data)
            }
        } catch (e: Exception) {
        }
    }

    private fun setConfirmButtonText() {
        val count = adapter.getCheckedSize()
        // With 3 checked and maxNum 9, the string is formatted with 3 and 9. The button is enabled
        // and the strip shown only when at least one image is checked.
        commonButton?.text = context.getString(R.string.image_picker_confirm, count, config.maxNum)
        commonButton?.isEnabled = count > 0
        recyclerView?.visibility = if (count <= 0) View.GONE else View.VISIBLE
        listAdapter?.notifyDataSetChanged()
    }

    class ImagePickerViewerAdapter(val list: List<String>, val itemClick: (path: String) -> Unit) :
        RecyclerView.Adapter<ImagePickerViewerViewHolder>() {

        /**
         * Path of the image on the current page; the item with an equal path gets an outline.
         */
        private var previewPath: String? = null

        fun setPreviewPath(previewPath: String?) {
            this.previewPath = previewPath
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImagePickerViewerViewHolder {
            val view = CommonImageView(parent.context)
            view.scaleType = ImageView.ScaleType.CENTER_CROP
            // Each item is a 54dp square with 8f corner radius. The stroke colour is set once
            // here, and bindView turns the stroke on or off.
            val size = ConvertUtils.convertDipOrPx(view.context, 54)
            view.layoutParams = ViewGroup.LayoutParams(size, size)
            view.setRadius(8f)
            view.setStrokeColor(ContextCompat.getColor(parent.context, R.color.color647EFE))
            return ImagePickerViewerViewHolder(view, itemClick)
        }

        override fun onBindViewHolder(holder: ImagePickerViewerViewHolder, position: Int) {
            holder.bindView(list[position], previewPath)
        }

        override fun getItemCount(): Int {
            return list.size
        }
    }

    class ImagePickerViewerViewHolder(val view: CommonImageView, itemClick: (path: String) -> Unit) : RecyclerView.ViewHolder(view) {

        private var path: String? = null

        init {
            // The listener is set once per holder and reads path, which bindView updates on every
            // rebind. A click before the first bind does nothing.
            itemView.setOnClickListener { path?.apply { itemClick(this) } }
        }

        fun bindView(imagePath: String, previewPath: String?) {

            path = imagePath

            // A 1f stroke marks the image shown on the current page; every other item gets width
            // 0.
            view.setStrokeWidth(if (TextUtils.equals(imagePath, previewPath)) 1f else 0f)
            ImageLoader.getWrapper().load(view.context, imagePath, view as ImageView)
        }
    }
}
