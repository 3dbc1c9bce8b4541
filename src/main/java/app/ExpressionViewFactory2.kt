/*
 * Builds view holders for the expression panel by inflating a layout chosen by view type. Types 1
 * and 2 give header hints, 3 and 4 loading footers, 10 a preview, and 11 a section title. Types 20
 * and 0 give a DoutuImageHolder, the only holder that receives the listener. Any other type gives
 * a plain ImageViewHolder, which gets no handler.
 */
package app

import android.content.Context
import android.view.LayoutInflater

class ExpressionViewFactory2(mContext: Context) : ViewHolderFactory {
    private var listener: ExpressionItemListener2? = null
    private val context: Context = mContext

    /**
     * Affects only holders created after this call, because each DoutuImageHolder is given the
     * listener's value at the moment it is built.
     */
    fun setListener(listener: ExpressionItemListener2?) {
        this.listener = listener
    }

    override fun createViewHolder(
        type: Int, callback: ThemeCallback,
        handler: PanelHandler
    ): ExpressionViewHolder2 {
        if (type != 20) {
            when (type) {
                // Type 0 is built like type 20 below
                0 -> {
                }

                1, 2 -> return HeaderViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.expression_header_hint,
                        null
                    ),
                    callback, handler
                )

                3, 4 -> return LoadingViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.expression_middle_footer,
                        null
                    ),
                    callback, handler
                )

                10 -> return DoutuPreviewHolder(
                    LayoutInflater.from(
                        context
                    ).inflate(R.layout.expression_doutu_preview, null),
                    callback,
                    handler
                )

                11 -> return DoutuTitleViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.expression_doutu_preview_section_title,
                        null
                    ), callback, handler
                )

                else -> return ImageViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.expression_doutu_image,
                        null
                    ),
                    callback
                )
            }
        }
        // Layouts are inflated with a null parent, so layout parameters on the XML root are not
        // applied at inflation time.
        val holder = DoutuImageHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.expression_doutu_image, null),
            callback, handler
        )
        holder.setListener(listener)
        return holder
    }
}
