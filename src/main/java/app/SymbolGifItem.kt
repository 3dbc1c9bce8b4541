package app

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * A graphic emoticon cell: the symbol's text is the picture's path, which is loaded through
 * Glide (animated when it is a GIF).
 */
class SymbolGifItem(context: Context) : SymbolItem(context) {

    private var imageView: ImageView? = null
    private var path: String? = null

    override fun setText(text: CharSequence?) {
        path = text?.toString()
        load()
    }

    override fun createView(): View {
        val view = ImageView(context)
        view.scaleType = ImageView.ScaleType.FIT_CENTER
        val padding = (context.resources.displayMetrics.density * 4).toInt()
        view.setPadding(padding, padding, padding, padding)
        imageView = view
        load()
        return view
    }

    private fun load() {
        val view = imageView ?: return
        val path = path ?: return
        Glide.with(context.applicationContext).load(path).into(view)
    }
}
