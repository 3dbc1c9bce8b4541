/*
 * Shows the current temperature and weather icon in the assistant panel, switching between a
 * loading indicator, the weather content and a default view. setIAssistantContext must be called
 * first: it creates the WeatherPresenter and applies the style colours. When the remote config
 * enables weather, it also posts a loading runnable to the context's executor. Results come back
 * through the PlayerPresenter overrides: addListener stores the forecast data and calls seek with
 * the loaded state, and seek updates visibility, text, icon and an op log from that state. release
 * drops the context and stops the presenter.
 */
package com.iflytek.inputmethod.smartassistant.display.view.chat

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import app.AssistContext
import app.ImageUtils
import app.WeatherClickListener
import app.WeatherContentViewProvider
import app.WeatherDefaultViewProvider
import app.WeatherLoadingContainerProvider
import app.WeatherLoadingRunnable
import app.WeatherLoadingViewProvider
import app.PlayerContract
import app.PlayerListener
import app.R
import app.WeatherRootViewProvider
import app.WeatherTempViewProvider
import app.WeatherPresenter

import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.common.util.ViewUtils
import com.iflytek.inputmethod.common.util.WeatherIconTransferUtils
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils
import com.iflytek.inputmethod.support.widget.loading.LoadingIndicatorView

/**
 * 天气的view。
 */
class WeatherView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    styleId: Int = 0
) : FrameLayout(context, attrs, styleId), PlayerContract.PlayerPresenter {

    // Each view is created by its provider on first access. init touches baseView, so that view is
    // created during construction.
    private val baseViewLazy = lazy(WeatherContentViewProvider(this, context))
    internal val baseView: View by baseViewLazy

    private val temperatureLazy = lazy(WeatherTempViewProvider(this))
    private val mTemp: TextView by temperatureLazy

    private val rootViewLazy = lazy(WeatherRootViewProvider(this))
    private val mRootView: View by rootViewLazy

    private val defaultViewLazy = lazy(WeatherDefaultViewProvider(this))
    private val mDefaultView: View by defaultViewLazy

    // Loading
    private val loadingViewLazy = lazy(WeatherLoadingViewProvider(this))
    private val mLoadingView: LoadingIndicatorView by loadingViewLazy
    private val loadingContainerLazy = lazy(WeatherLoadingContainerProvider(this))
    private val mLoadingContainer: View by loadingContainerLazy

    private var weatherGuideView: View? = null

    internal var assistantCallback: PlayerContract.PlayerView? = null

    internal var assistantContext: AssistContext? = null

    internal var forecastInfo: PlayerListener? = null

    internal var weatherEnabled = false
    // Starts as STATE_UNKNOWN, which isErrorState counts as an error.
    internal var state = WeatherPresenter.STATE_UNKNOWN

    init {
        ViewUtils.setupPressedEffect(this)
        baseView.setOnClickListener(WeatherClickListener(this))
    }

    fun setIAssistantContext(context: AssistContext) {
        assistantContext = context
        assistantCallback = WeatherPresenter(context, this)
        val colors = context.style.hintColors
        mTemp.setTextColor(colors)
        mLoadingView.setIndicatorColor(colors.getDefaultColor())
        // Stored once here, while updateLoadingState reads the config again on every call.
        weatherEnabled = checkWeatherEnabled()
        val drawable = assistantContext?.getTintedDrawable(5211);
        if (drawable != null) {
            mRootView.setBackgroundDrawable(drawable)
        }
        // With weather disabled nothing is loaded; the root view is hidden and the default view is
        // shown instead.
        if (weatherEnabled) {
            context.executor.post(WeatherLoadingRunnable(this))
        } else {
            mRootView.visibility = View.GONE
            mDefaultView.visibility = View.VISIBLE
        }
    }

    private fun checkWeatherEnabled(): Boolean {
        return 1 == BlcConfig.getConfigValue("010257")
    }

    fun release() {
        // After the context is cleared, seek, isPaused and the style lookups fall back to their
        // null defaults.
        assistantContext = null
        assistantCallback?.stop();
        assistantCallback = null
    }

    override fun seek(newState: Int) {
        state = newState
        updateLoadingState(state)
        // Every state except loading is logged. d_type is 1 when the presenter reports playing,
        // and d_pkg is the current composing text.
        if (state != WeatherPresenter.STATE_LOADING) {
            assistantContext?.opLogger?.collectOpLog(
                "FT99073",
                MapUtils.create()
                    .append("d_type",
                        if (assistantCallback?.isPlaying() == true) "1" else "0")
                    .append("d_pkg", assistantContext?.imeInput?.composingText)
                    .map()
            );
        }
        if (state == WeatherPresenter.STATE_LOADED) {
            // Only the first forecast entry is shown; with a null or empty list the previous text
            // and icon stay. This check also guarantees that forecastInfo is non-null on the next
            // line.
            if (forecastInfo?.forecastList?.isNotEmpty() == true) {
                val first = forecastInfo!!.forecastList[0]
                mTemp.text = first.temperatureText;
                // Without a context, the light-style icon is chosen.
                val isDark = assistantContext?.style?.isDark ?: false
                ImageUtils.setResourceImage(
                    baseView,
                    R.id.img_weather_icon,
                    WeatherIconTransferUtils.transferCodeToResId(first.weatherCode, isDark)
                )
            }
        } else if (isErrorState()) {
            // Error states replace the temperature with the unknown text and pick the black or
            // white error icon according to the dark style.
            mTemp.setText(R.string.fly_pocket_weather_temp_unknown);
            if (assistantContext?.style?.isDark == true) {
                ImageUtils.setResourceImage(
                    baseView,
                    R.id.img_weather_icon,
                    R.drawable.weather_error_black
                )
            } else {
                ImageUtils.setResourceImage(
                    baseView,
                    R.id.img_weather_icon,
                    R.drawable.weather_error_white
                )
            }
        } else if (state == WeatherPresenter.STATE_LOADING) {
            mTemp.setText(R.string.fly_pocket_weather_temp_unknown);
            if (assistantContext?.style?.isDark == true) {
                ImageUtils.setResourceImage(
                    baseView,
                    R.id.img_weather_icon,
                    R.drawable.weather_error_black
                )
            } else {
                ImageUtils.setResourceImage(
                    baseView,
                    R.id.img_weather_icon,
                    R.drawable.weather_error_white
                )
            }
        }
    }

    private fun updateLoadingState(status: Int) {
        // With weather disabled, the visibility set in setIAssistantContext is left as it is.
        if (!checkWeatherEnabled()) {
            return
        }
        if (status == WeatherPresenter.STATE_LOADING) {
            ViewUtils.setVisible(mRootView, false)
            ViewUtils.setVisible(mLoadingContainer, true)
            mLoadingView.startAnimation()
        } else {
            ViewUtils.setVisible(mRootView, true)
            ViewUtils.setVisible(mLoadingContainer, false)
            mLoadingView.stopAnimation()
        }
    }

    override fun addListener(weatherForecastInfo: PlayerListener) {
        // Receiving data always moves the view to the loaded state, whatever the state was before.
        forecastInfo = weatherForecastInfo
        seek(WeatherPresenter.STATE_LOADED)
    }

    fun setWeatherGuide(view: View) {
        weatherGuideView = view
    }

    override fun start() {
        // start and pause only toggle the guide view, and they do nothing until setWeatherGuide
        // has supplied one.
        weatherGuideView?.visibility = View.VISIBLE
    }

    override fun pause() {
        weatherGuideView?.visibility = View.GONE
    }

    override fun isPaused(): Boolean {
        // Returns false whenever no context is set.
        return assistantContext?.inputGate?.canProceed(true) ?: false
    }

    override fun removeListener(weatherForecastInfo: PlayerListener) {
        // Opens the given data's mmpUrl through CommonSettingUtils; no listener is removed.
        CommonSettingUtils.launchMmpActivity(context, weatherForecastInfo.mmpUrl, null, -1);
    }

    internal fun isErrorState(): Boolean {
        return state == WeatherPresenter.STATE_ERROR_SERVER
                || state == WeatherPresenter.STATE_UNKNOWN
                || state == WeatherPresenter.STATE_ERROR_LOCATION
                || state == WeatherPresenter.STATE_ERROR_NETWORK
    }
}
