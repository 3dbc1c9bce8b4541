package app

import android.net.Uri
import com.iflytek.common.lib.net.exception.FlyNetException
import com.iflytek.common.lib.net.request.CallBack
import com.iflytek.common.util.system.NetworkUtils
import com.iflytek.inputmethod.blc.net.request.SimpleGetRequest
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses
import okhttp3.Call
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Drives the weather view of the search panel: it asks the weather server (server key "forecast")
 * for the forecast from today on and hands it to the view, which then shows today's temperature
 * and icon. setProgress(1) loads, setProgress(2) loads again after a click. The request is a GET
 * with the day as "date=yyyyMMdd"; the answer is JSON, {"url": the forecast's page, "days":
 * [{"date": yyyyMMdd, "temperature": text as shown, "code": weather code}, ...]}, a message of this
 * build's own; one that doesn't start on the asked day shows the server error.
 */
class WeatherPresenter(
    private val assistContext: AssistContext,
    private val view: PlayerContract.PlayerPresenter
) : PlayerContract.PlayerView, CallBack {

    private var stopped = false
    private var loaded = false
    private var request: SimpleGetRequest? = null
    private var asked: String? = null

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
        request?.cancel()
        val date = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        asked = date
        val url = Uri.parse(UrlAddresses.getUrlNonblocking("forecast")).buildUpon()
            .appendQueryParameter("date", date).build().toString()
        request = SimpleGetRequest().also {
            it.setUrl(url)
            it.setCallback(this)
            it.enqueue()
        }
    }

    override fun onSuccess(call: Call?, responseData: ByteArray?) {
        val days = ArrayList<PlayerListener.Forecast>()
        var page: String? = null
        try {
            val answer = JSONObject(String(responseData ?: ByteArray(0), Charsets.UTF_8))
            page = answer.optString("url", null)
            val list = answer.optJSONArray("days")
            for (i in 0 until (list?.length() ?: 0)) {
                val day = list!!.getJSONObject(i)
                // The first day is shown as today's: an answer that doesn't start on the asked day is none.
                if (days.isEmpty() && day.optString("date") != asked) break
                days.add(PlayerListener.Forecast(day.optString("temperature"), day.optInt("code")))
            }
        } catch (e: Exception) {
            days.clear()
        }
        if (stopped) {
            return
        }
        if (days.isEmpty()) {
            view.seek(STATE_ERROR_SERVER)
            return
        }
        loaded = true
        view.addListener(PlayerListener(days, page))
    }

    override fun onFailure(call: Call?, e: FlyNetException?) {
        if (!stopped) {
            view.seek(STATE_ERROR_SERVER)
        }
    }

    /** True once a forecast is shown: a click then opens its page. */
    override fun isPlaying(): Boolean = loaded

    override fun stop() {
        stopped = true
        request?.cancel()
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
