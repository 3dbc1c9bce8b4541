/*
 * Maps a view type number to an inflated layout and a matching holder. Type 0 and any unknown type
 * both give image holders, but only type 0 gets the listener. Types 1 and 2 share the header hint
 * layout, 3 and 4 the same loading footer, 10 the preview and 11 the section title. The listener
 * is read when a holder is created, so setListener must come first.
 */
package app

import android.content.Context
import android.view.LayoutInflater

import app.R.layout as Layout

open class ExpressionViewFactory(private val mContext: Context) : ViewHolderFactory {
    /**
     * Stays null until setListener is called; holders created earlier keep the value that was
     * current then.
     */
    private var mListener: ExpressionItemListener2? = null

    fun setListener(listener: ExpressionItemListener2?) {
        mListener = listener
    }

    override fun createViewHolder(type: Int, callback: ThemeCallback, handler: PanelHandler): ExpressionViewHolder2 {
        when (type) {
            0 -> {
                val view = LayoutInflater.from(mContext)
                    .inflate(Layout.expression_doutu_image, null)
                val holder: ExpressionViewHolder2 = ImageViewHolder(view, callback)
                (holder as ImageViewHolder).setListener(mListener)
                return holder
            }

            1, 2 -> {
                val footer = LayoutInflater.from(mContext)
                    .inflate(Layout.expression_header_hint, null)
                return HeaderViewHolder(footer, callback, handler)
            }

            3 -> {
                val view = LayoutInflater.from(mContext)
                    .inflate(Layout.expression_middle_footer, null)
                return LoadingViewHolder(view, callback, handler)
            }

            4 -> {
                val view = LayoutInflater.from(mContext)
                    .inflate(Layout.expression_middle_footer, null)
                return LoadingViewHolder(view, callback, handler)
            }

            else -> when (type) {
                10 -> {
                    val view = LayoutInflater.from(mContext)
                        .inflate(Layout.expression_doutu_preview, null)
                    return DoutuPreviewHolder(view, callback, handler)
                }
                11 -> {
                    val footer1 = LayoutInflater.from(mContext)
                        .inflate(Layout.expression_doutu_preview_section_title, null)
                    return DoutuTitleViewHolder(footer1, callback, handler)
                }
                else -> {
                    // Any other type, e.g. 5 or -1, yields an image holder with no listener set.
                    val view = LayoutInflater.from(mContext)
                        .inflate(Layout.expression_doutu_image, null)
                    return ImageViewHolder(view, callback)
                }
            }
        }
    }
}
