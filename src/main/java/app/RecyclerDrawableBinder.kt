/*
 * Applies a skin's alternate-state background to each child of a RecyclerView. Children present
 * when apply runs are set directly, and children attached later are set by a listener created at
 * bind time.
 */
package app

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView
import android.view.View

class RecyclerDrawableBinder : ViewBinder {
    private var context: Context? = null
    private var view: View? = null
    private var config: SkinConfig? = null
    private var attachListener: RecyclerView.OnChildAttachStateChangeListener? = null

    override fun bind(context: Context, view: View, config: SkinConfig?) {
        // Unbinding first removes the old listener from any previously bound RecyclerView before
        // the fields are replaced.
        unbind()
        this.context = context
        this.view = view
        this.config = config
        attachListener = AttachListener(context, config)
    }

    override fun apply() {
        val recyclerView = view as? android.support.v7.widget.RecyclerView ?: return
        // Current children all receive this one drawable instance, while each later-attached child
        // gets a newly built one.
        applyToChildren(recyclerView, DrawableLoader.getAltStateDrawable(context!!, config))
    }

    private fun applyToChildren(view: android.support.v7.widget.RecyclerView, drawable: Drawable?) {
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            ViewBackgroundHelper.setAltBackground(child, drawable)
        }
        // Removing before adding keeps repeated apply calls from registering the listener more
        // than once.
        view.removeOnChildAttachStateChangeListener(attachListener)
        view.addOnChildAttachStateChangeListener(attachListener)
    }

    override fun unbind() {
        (view as? android.support.v7.widget.RecyclerView)?.removeOnChildAttachStateChangeListener(attachListener)
        context = null
        view = null
        config = null
        attachListener = null
    }

    /**
     * Captures the context and config passed to bind and stays registered until unbind or the next
     * bind removes it.
     */
    private class AttachListener(private val context: Context, private val config: SkinConfig?) :
        android.support.v7.widget.RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(child: View) {
            ViewBackgroundHelper.setAltBackground(child, DrawableLoader.getAltStateDrawable(context, config))
        }

        override fun onChildViewDetachedFromWindow(child: View) {}
    }
}
