/*
 * Sets a view's background from a multi-state skin, choosing the variant each time apply runs by
 * reading input mode 2 from the FIGI bundle context.
 */
package app

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.input.mode.InputMode

class ModeDrawableBinder : ViewBinder {
    private var context: Context? = null
    private var view: View? = null
    private var skin: MultiStateSkin? = null

    override fun bind(context: Context, view: View, config: SkinConfig?) {
        this.context = context
        this.view = view
        this.skin = config as MultiStateSkin?
    }

    override fun apply() {
        val s = skin ?: run {
            applyDrawable(null)
            return
        }
        val mode = FIGI.getBundleContext()
            .getServiceSync(InputMode::class.java.name) as InputMode? ?: return
        // Values 1 to 5 select the hover, pressed, selected, focused and disabled images, and 0 or
        // any other value selects normal. When the chosen variant has no images, the loader
        // returns null and the background stays unchanged.
        when (mode.getMode(2L)) {
            1 ->
                DrawableLoader.getHoverDrawable(context!!, s)?.let { applyDrawable(it) }
            2 ->
                DrawableLoader.getPressedDrawable(context!!, s)?.let { applyDrawable(it) }
            3 ->
                DrawableLoader.getSelectedDrawable(context!!, s)?.let { applyDrawable(it) }
            4 ->
                DrawableLoader.getFocusedDrawable(context!!, s)?.let { applyDrawable(it) }
            5 ->
                DrawableLoader.getDisabledDrawable(context!!, s)?.let { applyDrawable(it) }
            else ->
                DrawableLoader.getNormalDrawable(context!!, s)?.let { applyDrawable(it) }
        }
    }

    override fun unbind() {
        context = null
        view = null
        skin = null
    }

    private fun applyDrawable(drawable: Drawable?) {
        ViewBackgroundHelper.setBackground(view!!, drawable)
    }
}
