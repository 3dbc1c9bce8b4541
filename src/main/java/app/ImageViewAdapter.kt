package app

import android.view.View
import android.widget.ImageView
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable

/**
 * Shows the keyboard container's background in an image view, so it also spans the smart line.
 */
class ImageViewAdapter(private val imageView: ImageView) : BackgroundCallback {

    override fun setBackground(drawable: AbsDrawable?) {
        imageView.setImageDrawable(drawable)
    }

    override fun setBackgroundVisible(visible: Boolean) {
        imageView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /** As the container does with its own background, a non-interactive keyboard hides it. */
    override fun setInteractive(interactive: Boolean) {
        setBackgroundVisible(interactive)
    }
}
