/*
 * Runs on the main looper once the share image is saved. It clears loading, fetches
 * InputViewParams synchronously from the FIGI bundle context, and builds a share window sized to
 * the display with three share targets disabled. The window is then shown on the input view.
 */
package app

import android.content.Context
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.depend.input.view.InputViewParams

internal class ShowShareWindowRunnable(
    private val presenter: HotWordSharePresenter,
    private val context: Context,
    val tag: String
) : Runnable {

    override fun run() {
        presenter.view?.run {
            setLoading(false)
        }

        // The as-cast throws if the lookup returns null or another type.
        val viewParams = FIGI.getBundleContext()
            .getServiceSync(InputViewParams::class.java.name) as InputViewParams

        val windowBuilder = ShareWindowBuilder(context).apply {
            // this@ShowShareWindowRunnable gives the provider access to tag. Plain this inside
            // apply is the builder, which ShareListener needs so it can dismiss the window.
            cancelString(context.getString(R.string.biubiu_share_cancel))
                .popupWindowTitle(context.resources.getString(R.string.share_to1))
                .size(viewParams.displayWidth, viewParams.displayHeight)
                .enableWxTimeLine(false)
                .enableQZone(false)
                .enableWeibo(false)
                .enableShowFrom(true)
                .shareDataProvider(
                    ShareDataProvider(
                        this@ShowShareWindowRunnable
                    )
                )
                .shareListener(
                    ShareListener(this)
                )
        }

        windowBuilder.show(viewParams.inputView)
    }
}
