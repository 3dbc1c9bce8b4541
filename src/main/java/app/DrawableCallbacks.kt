package app

import android.graphics.drawable.Drawable
import android.widget.TextView

/**
 * Drawable 相关回调
 */
interface DrawableCallbacks {
    
    interface DrawableListener {
        fun isReady(): Boolean
        fun onShow()
        fun reset()
        /**
         * Every argument is nullable, so implementations must handle each one being absent.
         */
        fun bindItem(
            service: DoutuItem?,
            bitmap: Drawable?,
            textView: TextView?,
            hint: String?
        )
        fun setLoading(visible: Boolean)
        /** True while the list shown can load a further page. */
        fun canLoadMore(): Boolean
    }
}
