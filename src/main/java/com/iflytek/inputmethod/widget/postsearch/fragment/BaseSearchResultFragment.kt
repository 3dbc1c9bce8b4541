/*
 * Shows paged search results in a list with a load-more footer, driven by a view model whose
 * search is fed by the fragment's arguments. initData reads the query, trigger source and type
 * from the arguments, picks the first page number, observes the view model's viewState and then
 * starts the first search. initView wires the load-more gesture and the error page's retry button
 * to further search calls. Each state code in viewState is mapped to the loading overlay, the
 * refresh layout's finish calls or an error page. Subclasses supply the view model class, the next
 * page number and how the data fills the RecyclerView.
 */
package com.iflytek.inputmethod.widget.postsearch.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import app.R

import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.basemvvm.base.ui.BaseFragment
import com.iflytek.inputmethod.depend.datacollect.constants.LogConstants
import com.iflytek.inputmethod.widget.DefaultPageView
import com.iflytek.inputmethod.widget.postsearch.viewmodel.BaseSearchViewModel
import com.iflytek.inputmethod.widget.postsearch.viewmodel.SearchViewModel
import com.iflytek.inputmethod.widget.refreshlayout.SmartRefreshLayout
import com.iflytek.inputmethod.widget.refreshlayout.api.RefreshLayout
import com.iflytek.inputmethod.widget.refreshlayout.listener.OnRefreshLoadMoreListener

abstract class BaseSearchResultFragment<Data> : BaseFragment<BaseSearchViewModel<Data>>() {

    /**
     * Set in initData from the FROM_KEY argument and passed unchanged to every search call.
     */
    protected lateinit var whoTrigger: LogConstants.SearchFrom

    /**
     * Null when the arguments hold no TAG_NAME, in which case every search call below is skipped
     * by the ?.let guard.
     */
    protected var searchContent: String? = null

    /**
     * Read from TYPE_KEY, defaulting to 0 when absent, and sent with each search; it also decides
     * how pages are numbered.
     */
    protected var type: Int = 0

    /**
     * First page number sent to search: 0 when type is 0, otherwise 1.
     */
    private var initPageNum: Int = 0

    override fun getLayoutResId(): Int = R.layout.fragment_base_search_result

    override fun initView() {
        view!!.findViewById<TextView>(R.id.common_loading_hint)!!
                .text = getString(R.string.loading_hint_searching)
        // Pull-down refresh is switched off, so paging happens through the load-more footer.
        view!!.findViewById<SmartRefreshLayout>(R.id.searchRefreshLayout)!!
                .setEnableRefresh(false)
        view!!.findViewById<SmartRefreshLayout>(R.id.searchRefreshLayout)!!
                .setEnableFooterFollowWhenNoMoreData(true)
        view!!.findViewById<SmartRefreshLayout>(R.id.searchRefreshLayout)!!
                .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                    override fun onLoadMore(refreshLayout: RefreshLayout) {
                        searchContent?.let {
                            // The page number comes from the subclass, which tracks how far paging
                            // has gone, and is sent as a string.
                            getViewModel().search(type, it, nextPageNum().toString(), whoTrigger)
                        }
                    }

                    override fun onRefresh(refreshLayout: RefreshLayout) {
                        searchContent?.let {
                            // A refresh restarts from the first page rather than continuing.
                            getViewModel().search(type, it, initPageNum.toString(), whoTrigger)
                        }
                    }
                })

        // The retry button on the error page repeats the first-page search, which moves the view
        // model back to state 1 and so shows the loader again.
        view!!.findViewById<DefaultPageView>(R.id.default_page)!!.setActionView(R.string.str_common_network_error_retry, View.OnClickListener {
            searchContent?.let {
                getViewModel().search(type, it, initPageNum.toString(), whoTrigger)
            }
        })
    }

    override fun initData() {
        searchContent = arguments?.getString(TAG_NAME)
        // The arguments must hold a SearchFrom under FROM_KEY; a missing value or missing
        // arguments make this non-null cast throw.
        whoTrigger = arguments?.getSerializable(FROM_KEY) as LogConstants.SearchFrom
        type = arguments?.getInt(TYPE_KEY) ?: 0
        // Example: type 0 starts at page "0", while type 2 starts at page "1".
        initPageNum = if (type == 0) 0 else 1
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "$searchContent tagName is Received.")
        }
        // Observing with the fragment as owner; the handlers reach views through view!!, so states
        // must arrive after the view exists.
        getViewModel().viewState.observe(this, Observer {
            it?.let {
                when (it.state) {
                    1 -> { // 正在加载中
                        // The full-screen loader only appears for a search not started by a
                        // gesture, since a gesture already shows its own header or footer
                        // progress.
                        if (!(view!!.findViewById<SmartRefreshLayout>(R.id.searchRefreshLayout)!!.isLoading
                                        || view!!.findViewById<SmartRefreshLayout>(R.id.searchRefreshLayout)!!.isRefreshing)) {
                            showLoadingView()
                        }
                    }
                    2 -> { // 请求成功
                        hideLoadingView()
                        if (view!!.findViewById<SmartRefreshLayout>(R.id.searchRefreshLayout)!!.isRefreshing) {
                            view!!.findViewById<SmartRefreshLayout>(R.id.searchRefreshLayout)!!
                                    .finishRefresh(true)
                        } else if (view!!.findViewById<SmartRefreshLayout>(R.id.searchRefreshLayout)!!.isLoading) {
                            view!!.findViewById<SmartRefreshLayout>(R.id.searchRefreshLayout)!!
                                    .finishLoadMore(true)
                        }
                        // Load-more is re-enabled here because showRefreshError turns it off after
                        // a failed first load.
                        view!!.findViewById<SmartRefreshLayout>(R.id.searchRefreshLayout)!!
                                .setEnableLoadMore(true)
                        // Data may be null; handling that is left to the subclass.
                        updateRecyclerView(view!!.findViewById<RecyclerView>(R.id.list1)!!, it.data)
                    }
                    3 -> { // 网络错误
                        hideLoadingView()
                        if (view!!.findViewById<SmartRefreshLayout>(R.id.searchRefreshLayout)!!.isRefreshing) {
                            view!!.findViewById<SmartRefreshLayout>(R.id.searchRefreshLayout)!!
                                    .finishRefresh(false)
                        } else if (view!!.findViewById<SmartRefreshLayout>(R.id.searchRefreshLayout)!!.isLoading) {
                            view!!.findViewById<SmartRefreshLayout>(R.id.searchRefreshLayout)!!
                                    .finishLoadMore(false)
                        } else { // 第一次加载失败
                            showRefreshError(false)
                        }
                    }
                    4 -> { // 加载更多没有更多数据了
                        hideLoadingView()
                        // During load-more this marks the end of the results so the footer stops
                        // offering further pages.
                        if (view!!.findViewById<SmartRefreshLayout>(R.id.searchRefreshLayout)!!.isLoading) {
                            view!!.findViewById<SmartRefreshLayout>(R.id.searchRefreshLayout)!!
                                    .setNoMoreData(true)
                            view!!.findViewById<SmartRefreshLayout>(R.id.searchRefreshLayout)!!
                                    .finishLoadMoreWithNoMoreData()
                        } else { // 第一次加载成功没有数据传递一次事件
                            getActivityViewModel(SearchViewModel::class.java)
                                    .updateSearchSuccessEvent(false)
                        }
                    }
                    5 -> { // 请求失败
                        hideLoadingView()
                        // 重新刷新
                        if (view!!.findViewById<SmartRefreshLayout>(R.id.searchRefreshLayout)!!.isRefreshing) {
                            view!!.findViewById<SmartRefreshLayout>(R.id.searchRefreshLayout)!!
                                    .finishRefresh(false)
                        } else if (view!!.findViewById<SmartRefreshLayout>(R.id.searchRefreshLayout)!!.isLoading) {
                            view!!.findViewById<SmartRefreshLayout>(R.id.searchRefreshLayout)!!
                                    .finishLoadMore(false)
                        } else { // 第一次加载失败
                            showRefreshError(true)
                        }
                    }
                }

            }
        })
        // Started only after the observer is registered, so the first loading state is seen.
        searchContent?.let {
            getViewModel().search(type, it, initPageNum.toString(), whoTrigger)
        }
    }

    /**
     * true selects the server error page and false the network error page; either way load-more is
     * disabled until a later success re-enables it.
     */
    internal fun showRefreshError(isRequestError: Boolean) {
        when (isRequestError) {
            true -> {
                showRequestError()
            }

            false -> {
                showNetWorkError()
            }
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.searchRefreshLayout)!!.setEnableLoadMore(false)
    }

    /**
     * Hides the loader and shows the default page with the server error image and text.
     */
    private fun showRequestError() {
        view!!.findViewById<LinearLayout>(R.id.widget_common_loading_layout)!!.visibility = View.GONE
        view!!.findViewById<DefaultPageView>(R.id.default_page)!!.visibility = View.VISIBLE
        view!!.findViewById<DefaultPageView>(R.id.default_page)!!.setImage(R.drawable.ic_page_error)
        view!!.findViewById<DefaultPageView>(R.id.default_page)!!.setText(R.string.serve_error)
    }

    /**
     * Same as showRequestError but with the network error image and text.
     */
    private fun showNetWorkError() {
        view!!.findViewById<LinearLayout>(R.id.widget_common_loading_layout)!!.visibility = View.GONE
        view!!.findViewById<DefaultPageView>(R.id.default_page)!!.visibility = View.VISIBLE
        view!!.findViewById<DefaultPageView>(R.id.default_page)!!.setImage(R.drawable.ic_network_error)
        view!!.findViewById<DefaultPageView>(R.id.default_page)!!.setText(R.string.network_error)
    }

    /**
     * Hides the error page as well, so a retry replaces it with the loader.
     */
    internal fun showLoadingView() {
        view!!.findViewById<DefaultPageView>(R.id.default_page)!!.visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.widget_common_loading_layout)!!.visibility = View.VISIBLE
    }

    internal fun hideLoadingView() {
        // Leaves the default page as it is, so an error page shown afterwards is not affected.
        view!!.findViewById<LinearLayout>(R.id.widget_common_loading_layout)!!.visibility = View.GONE
    }

    /**
     * The view model is scoped to this fragment, and its concrete class is chosen by the subclass.
     */
    override fun createViewModel(): BaseSearchViewModel<Data> = ViewModelProviders.of(this)[getViewModelClass()]

    abstract fun nextPageNum(): Int

    /**
     * Called on every successful state, both for the first page and for each loaded page.
     */
    abstract fun updateRecyclerView(recyclerView: RecyclerView, data: Data?)

    abstract fun <T : BaseSearchViewModel<Data>> getViewModelClass(): Class<T>

    /**
     * Argument keys for the bundle read in initData, plus the log tag.
     */
    companion object {
        const val FROM_KEY = "from_key"
        const val TYPE_KEY = "type_key"
        const val TAG_NAME = "tag_name"
        const val D_TYPE_0 = "0"
        const val TAG = "SearchResultFragment"
    }
}
