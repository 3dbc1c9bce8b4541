/*
 * Drives an assistant result list wrapped in a status view that switches between loading, error
 * and list states. The presenter pushes rows through setItems and status codes through
 * setPanelTitle, while adapter clicks route back to the presenter with a d_class marker in a
 * Bundle. Image downloads go through a lazily created task manager, whose progress and result
 * callbacks find the matching item by resId and refresh its visible view holder. A tapped
 * sub-image opens an image viewer popup, kept in detailPopup until its dismiss callback clears it.
 */
package app

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.iflytek.common.util.display.ToastUtils
import com.iflytek.inputmethod.common.view.ProgressiveStateButton
import com.iflytek.inputmethod.common.view.dialog.DialogUtils
import com.iflytek.inputmethod.common.view.recycler.BaseCommonAdapter
import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.libdynamicpermission.external.RequestPermissionHelper

class SmartAssistantController(val presenter: ItemSelectCallbacks.ItemSelectListener, private val assistContext: AssistContext) : ItemClickCallbacks.ListPanel, ImageDownloadTask.ProgressListener, BaseCommonAdapter.OnItemChildClickListener, BaseCommonAdapter.OnItemClickListener, BaseCommonAdapter.OnSubRecyclerItemClickListener {
    /**
     * Set when a sub-image opens the viewer and reset to null by DetailDismissCallback on dismiss.
     */
    var detailPopup: ImageViewerPopup? = null

    private val recyclerView = RecyclerView(assistContext.context)
    /**
     * Wraps the recycler so the panel can show loading or error states in its place; getPanelView
     * returns this wrapper.
     */
    private val statusView = StatusView(assistContext, recyclerView)
    private val spaceDecoration = LinearSpacingDecoration(assistContext.context)
    private val viewHolderFactory = TemplateViewHolderFactory(assistContext)
    /**
     * Public so the scroll listener and load-more runnable can read the item count and data.
     */
    val adapter = PostCommentAdapter(viewHolderFactory)
    /**
     * Created on the first download request and registers this controller for onProgress and
     * onResult.
     */
    private val subPresenter: ImageTaskManager by lazy {
        ImageTaskManager().apply {
            setListener(this@SmartAssistantController)
        }
    }
    private val statusListener = RetryListener(this)
    /**
     * Uses View.isShown, so it is true only while the recycler and all its ancestors are visible.
     */
    override fun isLoading(): Boolean = recyclerView.isShown
    override fun getPanelView(): View = statusView

    /**
     * Codes 1 and any unknown code show a retryable error; codes 7 and 9 show tips with no retry
     * listener.
     */
    override fun setPanelTitle(taskType: Int, req: String) {
        when (taskType) {
            // no network
            1 -> {
                val noNetworkTipId = R.string.common_hint_no_network
                statusView.showError(assistContext.getContext().getString(noNetworkTipId), statusListener)
            }
            // no result; assistant type 104 is tags, 105 the writer (scene 2: post, 3: comment)
            7 -> {
                // Example: position 105 with resource type 3 picks the comment-writer text; a
                // position other than 104 or 105 falls back to the generic network error text.
                val noResultTipId = when (presenter.getCurrentPosition()) {
                    104 -> R.string.hint_tag_no_result
                    105 -> when (assistContext.getResources().type) {
                        2 -> R.string.hint_post_writer_no_result
                        3 -> R.string.hint_comment_writer_no_result
                        else -> R.string.hint_writer_no_result
                    }
                    else -> R.string.common_hint_network_error
                }
                hidePanelAndShowErrorTip(noResultTipId)
            }
            // no input
            9 -> {
                // Null for positions other than 104 and 105, in which case the panel is left as it
                // is.
                val noInputTipId: Int? = when (presenter.getCurrentPosition()) {
                    104 -> R.string.hint_tag_no_input
                    105 -> when (assistContext.getResources().type) {
                        2 -> R.string.hint_post_writer_no_input
                        3 -> R.string.hint_comment_writer_no_input
                        else -> R.string.hint_writer_no_input
                    }
                    else -> null
                }
                if (noInputTipId != null) {
                    hidePanelAndShowErrorTip(noInputTipId)
                }
            }
            else -> {
                val errorResId = R.string.common_hint_network_error
                statusView.showError(assistContext.getContext().getString(errorResId), statusListener)
            }
        }
    }

    /**
     * Passes no retry listener, unlike the code 1 and fallback branches.
     */
    private fun hidePanelAndShowErrorTip(errorResId: Int) {
        statusView.showError(assistContext.getContext().getString(errorResId), null)
    }

    /**
     * Ignores the height and re-runs show to refresh footer spacing and rebind rows.
     */
    override fun setPanelHeight(height: Int) {
        show()
    }

    init {

        val context = assistContext.getContext()
        recyclerView.setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
        recyclerView.setAdapter(adapter)
        // Header spacing comes from a dimension resource; footer spacing from the current
        // footHeight, which show and setItems apply again later.
        spaceDecoration.setHeader(true, context.resources.getDimension(R.dimen.bottom_remain_space_when_expand).toInt())
        spaceDecoration.setFooterSpacing(assistContext.getResources().footHeight)
        recyclerView.addItemDecoration(spaceDecoration)
        adapter.setOnItemClickListener(this)
        adapter.setOnItemChildClickListener(this)
        adapter.setOnSubRecyclerItemClickListener(this)
        // The listener keeps this controller to reach the presenter and adapter.
        recyclerView.addOnScrollListener(PanelScrollListener(this))
    }

    override fun onItemChildClick(parent: View?, view: View?, position: Int, item: Any?) {
        // The cast accepts null, but a non-null item of another type throws ClassCastException.
        onItemButtonClick(parent, view, position, item as IRecyclerItemType?)
    }

    override fun onItemClick(parent: View?, position: Int, item: Any?) {
        onItemSelected(parent, position, item as IRecyclerItemType?)
    }

    override fun onSubRecyclerItemClick(parent: View?, position: Int, item: Any?, view: View?, subPosition: Int) {
        showItemDetail(parent, position, item as IRecyclerItemType?, view, subPosition)
    }

    override fun show() {
        // Re-reads footHeight on every call and rebinds all rows.
        val spaceSize = assistContext.getResources().footHeight
        spaceDecoration.setFooterSpacing(spaceSize)
        adapter.notifyDataSetChanged()
        // With no footer space and a non-empty list, scrolls to the first visible position so the
        // list stays at that row after the spacing change.
        if (adapter.itemCount > 0 && spaceSize == 0) {
            (recyclerView.layoutManager as LinearLayoutManager?)?.let {
                val first = it.findFirstVisibleItemPosition()
                recyclerView.scrollToPosition(first)
            }
        }
    }

    override fun hide() {
        // Hiding means switching the status view to its loading state.
        statusView.showLoading()
    }

    override fun setItems(items: List<IRecyclerItemType>, req: String) {
        // Footer spacing is set before the data refresh, then the list replaces any loading or
        // error state.
        spaceDecoration.setFooterSpacing(assistContext.getResources().footHeight)
        adapter.refreshDataWithoutAnimation(items)
        statusView.showHostView()
    }

    fun onItemSelected(parent: View?, position: Int, item: IRecyclerItemType?) {
        // Only SmartTemplateItem rows react; d_class "1" is the same marker the use-text button
        // sends.
        if (item is SmartTemplateItem) {
            val bundle = Bundle().apply {
                putString("d_class", "1")
            }
            presenter.onItemClick(item, true, bundle)
        }
    }

    fun onItemButtonClick(parent: View?, view: View?, position: Int, item: IRecyclerItemType?) {
        if (view != null) {
            when (view.id) {
                R.id.btn_smart_assistant_download_all_images -> {
                    // Continues only when the helper returns true; otherwise the click does
                    // nothing.
                    if (RequestPermissionHelper.requestExternalStoragePermission(view.context)) {
                        item?.let {
                            if (it is SmartTemplateItem) {
                                // resId is the identifier that onProgress and onResult use to find
                                // this item again.
                                subPresenter.loadItemImage(assistContext.getContext(), it, -1, it.resId)
                                (view as ProgressiveStateButton).refreshState(1, 0)
                                // d_class "2" with a false flag sets the download apart from the
                                // text-use clicks.
                                val bundle = Bundle().apply {
                                    putString("d_class", "2")
                                }
                                presenter.onItemClick(it, false, bundle)
                            }
                        }
                    }

                }
                R.id.btn_smart_assistant_use_text -> {
                    item?.let {
                        if (item is SmartTemplateItem) {
                            val bundle = Bundle().apply {
                                putString("d_class", "1")
                            }
                            presenter.onItemClick(item, true, bundle)
                        }
                    }
                }

            }
        }
    }

    fun showItemDetail(parent: View?, position: Int, item: IRecyclerItemType?, view: View?, subPosition: Int) {
        if (item is SmartTemplateItem) {
            // Builds a new popup each time and replaces any earlier reference.
            detailPopup = ImageViewerPopup(assistContext).apply {
                setDismissListener(DetailDismissCallback(item, this@SmartAssistantController, subPosition))
            }
            // The title gets a '#' prefix, so a null title shows just "#".
            detailPopup?.show('#' + (item.title ?: ""), item.imageUrls, subPosition)
        }
    }

    override fun onProgress(identifier: String, progress: Int) {
        // The progress value is stored in the item's index, with expanded set to true.
        updateTemplateItem(identifier, true, progress)
    }

    override fun onResult(identifier: String, success: Boolean) {
        // Resets the item to not running with index 0 before showing the outcome.
        updateTemplateItem(identifier, false, 0)
        showSaveResultTip(success)
    }

    private fun updateTemplateItem(identifier: String, running: Boolean, subIndex: Int) {
        // Only the first row whose resId matches is updated; with no match nothing happens.
        adapter.data?.find { it is SmartTemplateItem && it.resId == identifier }?.let {
            (it as SmartTemplateItem).let { item ->
                item.expanded = running
                item.index = subIndex
                adapter.data?.let {
                    val index = it.indexOf(item)
                    // Returns null for a row that is not on screen, so only the stored item fields
                    // change.
                    recyclerView.findViewHolderForAdapterPosition(index) as? TemplateViewHolder
                }?.setDownloadState(item.expanded, item.index)
            }
        }
    }

    private fun showSaveResultTip(success: Boolean) {
        if (success) {
            // The stored counter makes the first success show a dialog and later ones only a
            // toast; failures always toast.
            val downloadSuccessCount = RunConfig.getInt("smart_assistant_template_downloaded_count", 0)
            if (downloadSuccessCount == 0) {
                val dialog = DialogUtils.createAlertDialog(assistContext.getContext(),
                        assistContext.getContext().getString(R.string.common_tip_title),
                        assistContext.getContext().getString(R.string.smart_assistant_save_images_tip),
                        assistContext.getContext().getString(R.string.common_i_got_it_text))
                assistContext.getSmartAssistantDisplay()?.showDialog(dialog)
                // Incremented even when getSmartAssistantDisplay returns null and no dialog
                // appears, so the dialog path is never taken again.
                RunConfig.setInt("smart_assistant_template_downloaded_count", downloadSuccessCount + 1)
            } else {
                ToastUtils.show(assistContext.getContext(), assistContext.getContext().getString(R.string.smart_assistant_save_image_toast_success), true)
            }
        } else {
            ToastUtils.show(assistContext.getContext(), assistContext.getContext().getString(R.string.smart_assistant_save_image_toast_failed), true)
        }
    }
}
