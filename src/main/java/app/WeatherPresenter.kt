package app

import com.iflytek.common.util.system.NetworkUtils

/**
 * Drives the weather view of the search panel. The forecast comes from the maker's weather
 * server, which is not reachable here: without a network the view shows the network error, and
 * otherwise the server error. setProgress(1) loads, setProgress(2) loads again after a click.
 */
class WeatherPresenter(
    private val assistContext: AssistContext,
    private val view: PlayerContract.PlayerPresenter
) : PlayerContract.PlayerView {

    private var stopped = false

    override fun setProgress(progress: Int) {
        if (stopped) {
            return
        }
        assistContext.executor.post(Runnable { load() })
    }

    private fun load() {
        if (stopped) {
            return
        }
        view.seek(STATE_LOADING)
        if (!NetworkUtils.isNetworkAvailable(assistContext.context)) {
            view.seek(STATE_ERROR_NETWORK)
            return
        }
        view.seek(STATE_ERROR_SERVER)
    }

    /** True once a forecast is shown (a click then opens its page); no forecast arrives here. */
    override fun isPlaying(): Boolean = false

    override fun stop() {
        stopped = true
    }

    companion object {
        const val STATE_UNKNOWN = 0
        const val STATE_LOADING = 1
        const val STATE_LOADED = 2
        const val STATE_ERROR_NETWORK = 3
        const val STATE_ERROR_LOCATION = 4
        const val STATE_ERROR_SERVER = 5
    }
}
