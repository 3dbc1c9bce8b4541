/*
 * Shows sentence items in a vertical list inside a status view that switches between loading,
 * error and content. setItems passes every list, empty ones included, straight to the adapter with
 * no span work. Clicks, scrolling and retry reach the presenter by the same routes as in
 * GridPanel. setPanelTitle picks the error text from the error type, the presenter's current
 * position and the resources type.
 */
package app

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.iflytek.inputmethod.common.view.recycler.BaseCommonAdapter
import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType

class SmartListPanel(
    internal val presenter: ItemClickCallbacks.ItemClickListener,
    private val assistContext: AssistContext
) : ItemClickCallbacks.ListPanel, BaseCommonAdapter.OnItemClickListener {

    private val recyclerView = RecyclerView(assistContext.getContext())
    private val statusView = StatusView(assistContext, recyclerView)
    private val decoration = LinearSpacingDecoration(assistContext.getContext())
    private val viewHolderFactory = SentenceViewHolderFactory(assistContext, presenter.getCurrentPosition())

    internal val adapter = PostCommentAdapter(viewHolderFactory)
    private val retryListener = SmartListRetryCallback(this)

    init {
        val context = assistContext.getContext()
        val rvLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.setLayoutManager(rvLayoutManager)
        recyclerView.setAdapter(adapter)
        val bottomPadding = assistContext.getContext().getResources()
                .getDimension(R.dimen.bottom_remain_space_when_expand).toInt()

        decoration.setHeader(true, bottomPadding)
        // Footer spacing follows the resources mode and is set again in show and setItems, so a
        // mode change appears on the next of those calls.
        decoration.setFooterSpacing(assistContext.getResources().mode)
        recyclerView.addItemDecoration(decoration)
        adapter.setOnItemClickListener(this)
        recyclerView.addOnScrollListener(LinearScrollListener(this))
    }

    override fun onItemClick(view: View?, position: Int, item: Any?) {
        this.handleItemClick(view, position, item as IRecyclerItemType?)
    }

    override fun getPanelView(): View {
        return statusView
    }

    override fun isLoading(): Boolean {
        return recyclerView.isShown()
    }

    override fun setPanelHeight(height: Int) {
        show()
    }

    /**
     * Only SentenceItem clicks reach the presenter. Null items and other item types are dropped.
     */
    fun handleItemClick(view: View?, position: Int, item: IRecyclerItemType?) {
        if (item != null) {
            (item as? SentenceItem)?.let {
                presenter.onItemClick(it)
            }
        }
    }

    override fun show() {
        val mode = assistContext.getResources().mode
        decoration.setFooterSpacing(mode)
        adapter.notifyDataSetChanged()
        // Only mode 0 scrolls back to the first visible item, after the adapter has rebound every
        // row.
        if (adapter.getItemCount() > 0 && mode == 0) {
            val layoutManager = recyclerView.getLayoutManager() as LinearLayoutManager?
            if (layoutManager != null) {
                val firstPos = layoutManager.findFirstVisibleItemPosition()
                recyclerView.scrollToPosition(firstPos)
            }
        }
    }

    override fun hide() {
        statusView.showLoading()
    }

    override fun setItems(items: List<IRecyclerItemType>, inputString: String) {
        // Unlike GridPanel, an empty list is applied too, and the content view is shown even then.
        decoration.setFooterSpacing(assistContext.getResources().mode)
        adapter.refreshDataWithoutAnimation(items)
        statusView.showHostView()
    }

    override fun setPanelTitle(errorType: Int, inputString: String) {
        val context = assistContext.getContext()
        // Type 1 shows the no-network hint. Types 9 and 7 show a no-input or no-result hint chosen
        // by position, with no retry. Any other type shows the network error with retry.
        if (errorType != 1) {
            if (errorType != 7) {
                if (errorType != 9) {
                    statusView.showError(
                        context.getString(R.string.common_hint_network_error),
                        retryListener
                    )
                    return
                }
                // With type 9, any position other than 104 or 105 returns without changing the
                // status view.
                val resId = when (presenter.getCurrentPosition()) {
                    104 ->
                        R.string.hint_tag_no_input
                    105 -> {
                        // For position 105 the resources type picks the text: types 2 and 3 have
                        // their own, and any other type uses the general writer text.
                        when (assistContext.getResources().type) {
                            2 -> R.string.hint_post_writer_no_input
                            3 -> R.string.hint_comment_writer_no_input
                            else -> R.string.hint_writer_no_input
                        }
                    }
                    else -> return
                }
                statusView.showError(context.getString(resId), null)
                return
            }
            // Example: type 7 at position 105 with resources type 3 shows
            // hint_comment_writer_no_result. At any position other than 104 or 105 it shows the
            // network error, still with no retry.
            val resId = when (presenter.getCurrentPosition()) {
                104 ->
                    R.string.hint_tag_no_result
                105 -> {
                    when (assistContext.getResources().type) {
                        2 -> R.string.hint_post_writer_no_result
                        3 -> R.string.hint_comment_writer_no_result
                        else -> R.string.hint_writer_no_result
                    }
                }
                else -> R.string.common_hint_network_error
            }
            statusView.showError(context.getString(resId), null)
            return
        }
        // Apart from the fallback branch, type 1 is the only case that offers retry.
        statusView.showError(context.getString(R.string.common_hint_no_network), retryListener)
    }
}
