/*
 * Deferred task that, when run, passes the stored item, drawable, text view and text to
 * DoutuModule's static commit routine.
 */
package app

import android.graphics.drawable.Drawable
import android.widget.TextView

class ApplyDrawableTask(
    private val helper: DoutuModule,
    private val item: DoutuItem,
    private val drawable: Drawable,
    private val textView: TextView,
    private val text: String
) : BaseTask() {
    override fun execute() {
        DoutuModule.commitDoutuFor(helper, item, drawable, textView, text)
    }
}
