/*
 * Pull-to-refresh header view that inflates its own layout, with a loading indicator and a tips
 * text, and updates them from the refresh layout's callbacks. The indicator is shown and animated
 * on pull-down and in onStartAnimator, fed drag progress in onMoving, and hidden when the refresh
 * finishes or is canceled. The success tip is kept in refreshSuccessTips, which callers may
 * replace before the refresh ends. onFinish shows that tip, or a server or network error, with a
 * different background color for each outcome.
 */
package com.iflytek.inputmethod.widget.refreshlayout.view

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import app.R

import com.iflytek.common.util.system.NetworkUtils
import com.iflytek.inputmethod.support.widget.loading.LoadingIndicatorView
import com.iflytek.inputmethod.widget.refreshlayout.api.RefreshHeader
import com.iflytek.inputmethod.widget.refreshlayout.api.RefreshLayout
import com.iflytek.inputmethod.widget.refreshlayout.constant.RefreshState

class BaseHeader : BaseAbstract<BaseHeader>,RefreshHeader{
    companion object {
        private const val TAG = "LottieHeader"

        private const val DEFAULT_FINISH_DURATION = 2000

    }
    /**
     * Starts as the refresh_success string set in the constructor and is read only by onFinish
     * when the refresh succeeded.
     */
    private var refreshSuccessTips: String

    constructor(context: Context) : this(context, null,0)

    constructor(context: Context, attrs:  AttributeSet) : this(context, attrs ,0)

    /**
     * The other constructors pass defStyleAttr 0; auto-start stays off until onStartAnimator
     * enables it.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        refreshSuccessTips = resources.getString(R.string.refresh_success)
        View.inflate(context, R.layout.base_header, this)
        val refreshIndicatorView = findViewById<LoadingIndicatorView>(R.id.animationHeaderView)
        refreshIndicatorView.setAutoStartAnimator(false)
    }

    /**
     * Counts of 0 or less leave the current tip unchanged; for 5, the tip becomes the
     * lottie_header_refresh_success_tips format filled with 5.
     */
    fun setRefreshSuccessText(itemsNumber:Int){
        if(itemsNumber > 0){
            refreshSuccessTips = String.format(resources.getString(R.string.lottie_header_refresh_success_tips),itemsNumber);
        }
    }

    fun setRefreshFinishedText(stringId: Int){
        refreshSuccessTips = resources.getString(stringId)
    }

    fun setRefreshFinishedText(text: String) {
        refreshSuccessTips = text
    }

    /**
     * Fills the tip before hiding the indicator. On failure, the error text depends on whether a
     * network is available at that moment. Always returns 2000, whatever the outcome.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {

        findViewById<TextView>(R.id.lottieHeaderRefreshTv).apply {
            visibility = View.VISIBLE
            if (success) {
                text = refreshSuccessTips
                setBackgroundColor(ContextCompat.getColor(context, R.color.color9A647EFE)) //设置背景色
            } else {
                text = if (NetworkUtils.isNetworkAvailable(context)) {
                    resources.getString(R.string.serve_error)
                } else {
                    resources.getString(R.string.network_error)
                }
                setBackgroundColor(ContextCompat.getColor(context, R.color.color9AFF3627)) //设置背景色
            }
        }
        findViewById<LoadingIndicatorView>(R.id.animationHeaderView).apply {
            visibility = View.GONE
            stopAnimation()
            setAutoStartAnimator(false)
        }
        return DEFAULT_FINISH_DURATION
    }


    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight)
        findViewById<LoadingIndicatorView>(R.id.animationHeaderView)?.setProcessWithSmartRefresh(isDragging,percent)
    }

    /**
     * Pulling down hides the tip and starts the indicator. RefreshFinish and PullDownCanceled both
     * hide and stop it, but only RefreshFinish also switches auto-start off.
     */
    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when(newState){
            RefreshState.PullDownToRefresh -> {
                findViewById<TextView>(R.id.lottieHeaderRefreshTv).visibility = View.GONE
                findViewById<LoadingIndicatorView>(R.id.animationHeaderView).apply {
                    visibility = View.VISIBLE
                    startAnimation()
                }
            }
            RefreshState.RefreshFinish ->{
                findViewById<LoadingIndicatorView>(R.id.animationHeaderView).apply {
                    visibility = View.GONE
                    stopAnimation()
                    setAutoStartAnimator(false)
                }
            }
            RefreshState.PullDownCanceled-> {
                findViewById<LoadingIndicatorView>(R.id.animationHeaderView).apply {
                    visibility = View.GONE
                    stopAnimation()
                }
            }
            else -> {
            }
        }
    }

    /**
     * Turns auto-start on and starts the indicator, undoing the off state set in the constructor,
     * in onFinish and on RefreshFinish.
     */
    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        super.onStartAnimator(refreshLayout, height, maxDragHeight)
        findViewById<LoadingIndicatorView>(R.id.animationHeaderView).apply {
            setAutoStartAnimator(true)
            startAnimation()
        }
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
