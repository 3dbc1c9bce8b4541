/*
 * Binds a view to a two-state skin and sets the view's alternate and primary backgrounds from the
 * config's two path sets.
 */
package app

import android.content.Context
import android.view.View

class DualDrawableBinder : ViewBinder {
    private var context: Context? = null
    private var view: View? = null
    private var config: SkinConfig? = null

    override fun bind(context: Context, view: View, config: SkinConfig?) {
        this.context = context
        this.view = view
        this.config = config
    }

    override fun apply() {
        // apply must come after bind and before unbind; otherwise the non-null assertions throw.
        ViewBackgroundHelper.setAltBackground(view!!, DrawableLoader.getAltStateDrawable(context!!, config))
        ViewBackgroundHelper.setBackground(view!!, DrawableLoader.getStateDrawable(context!!, config))
    }

    override fun unbind() {
        context = null
        view = null
        config = null
    }
}
