/*
 * Load-more footer view that inflates its own layout, holding a loading indicator and a tips text,
 * and drives both from the refresh layout's callbacks. onStateChanged and onStartAnimator show and
 * animate the indicator while the user pulls or loads, and onMoving passes drag progress to it.
 * onFinish hides the indicator and fills the tips text with a no-more-data message, an empty text,
 * or a server or network error message. The no-more-data flag and the optional custom title are
 * set beforehand and are read only in onFinish.
 */
package com.iflytek.inputmethod.widget.refreshlayout.view

import android.content.Context
import android.support.annotation.StringRes
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import app.R

import com.iflytek.common.util.log.Logging
import com.iflytek.common.util.system.NetworkUtils
import com.iflytek.inputmethod.support.widget.loading.LoadingIndicatorView
import com.iflytek.inputmethod.widget.refreshlayout.api.RefreshFooter
import com.iflytek.inputmethod.widget.refreshlayout.api.RefreshLayout
import com.iflytek.inputmethod.widget.refreshlayout.constant.RefreshState

open class BaseFooter : BaseAbstract<BaseHeader>, RefreshFooter {

    companion object {
        private const val TAG = "BaseFooter"

        private const val DEFAULT_FINISH_DURATION = 2000

    }
    /**
     * Read only by onFinish on success; set through setNoMoreData.
     */
    private var noMoreDataFlag = false;
    /**
     * Custom no-more-data text; while it is null, onFinish falls back to the default string
     * resource.
     */
    private var title: String? = null

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs ,0)

    fun getNoMoreData(): Boolean {
        return noMoreDataFlag
    }

    /**
     * Stores the flag and returns the stored value, so it always returns its argument.
     */
    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        noMoreDataFlag = noMoreData
        return noMoreDataFlag
    }
    /**
     * Resolves the string immediately and keeps it as the title shown when there is no more data.
     */
    fun setText(@StringRes resId: Int){
        val textStr = context.getString(resId)
        title = textStr
    }



    /**
     * Both shorter constructors delegate here with defStyleAttr 0. Auto-start is turned off so the
     * indicator stays idle until onStartAnimator or a pull state starts it.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.base_footer, this)
        val refreshIndicatorView = findViewById<LoadingIndicatorView>(R.id.animationFooterView)
        refreshIndicatorView.setAutoStartAnimator(false)
    }

    /**
     * On success it returns 0 and shows the title or the default no-more-data tip when the flag is
     * set, otherwise an empty tip. On failure it shows the server error if a network is available
     * and the network error otherwise, then returns 2000.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {

        findViewById<LoadingIndicatorView>(R.id.animationFooterView).apply {
            visibility = View.GONE
            stopAnimation()
            setAutoStartAnimator(false)
        }
        if (success) {
            if (noMoreDataFlag) {
                findViewById<TextView>(R.id.lottieFooterRefreshTips).text = title
                        ?: resources.getText(R.string.lottie_footer_no_more_tips)
            } else {
                findViewById<TextView>(R.id.lottieFooterRefreshTips).text = ""
            }
            findViewById<TextView>(R.id.lottieFooterRefreshTips).visibility = View.VISIBLE
            return 0
        }
        findViewById<TextView>(R.id.lottieFooterRefreshTips).text = if (NetworkUtils.isNetworkAvailable(context)) {
            resources.getString(R.string.serve_error)
        } else {
            resources.getString(R.string.network_error)
        }
        findViewById<TextView>(R.id.lottieFooterRefreshTips).visibility = View.VISIBLE
        return DEFAULT_FINISH_DURATION
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        Logging.d(TAG, "refreshState:${newState.name}")
        when (newState) {
            RefreshState.PullUpToLoad -> {
                findViewById<TextView>(R.id.lottieFooterRefreshTips).visibility = View.GONE
                findViewById<LoadingIndicatorView>(R.id.animationFooterView).apply {
                    visibility = View.VISIBLE
                    startAnimation()
                }
            }
            // Starts and then stops the indicator and turns auto-start off; onStartAnimator turns
            // auto-start back on.
            RefreshState.LoadFinish -> {
                findViewById<LoadingIndicatorView>(R.id.animationFooterView).startAnimation()
                findViewById<LoadingIndicatorView>(R.id.animationFooterView).stopAnimation()
                findViewById<LoadingIndicatorView>(R.id.animationFooterView).setAutoStartAnimator(false)
            }
            RefreshState.PullUpCanceled-> {
                findViewById<LoadingIndicatorView>(R.id.animationFooterView).startAnimation()
                findViewById<LoadingIndicatorView>(R.id.animationFooterView).stopAnimation()
            }
            else -> {
            }
        }
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        super.onStartAnimator(refreshLayout, height, maxDragHeight)
        findViewById<LoadingIndicatorView>(R.id.animationFooterView).apply {
            setAutoStartAnimator(true)
            startAnimation()
        }
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight)
        findViewById<LoadingIndicatorView>(R.id.animationFooterView)?.setProcessWithSmartRefresh(isDragging,percent)

    }

    /**
     * *获取真实视图
     * *
     * @return 必须返回一个视图 ，不能为null
     */
    override fun getView(): View {
        return super.getView()
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }
}
