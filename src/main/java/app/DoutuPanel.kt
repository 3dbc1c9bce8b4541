/*
 * Inflates a layout with a no-permission area and a recycler grid, wraps it in a StatusView
 * exposed as view, and switches that view between loading, error, no-permission and content
 * states. The recycler uses a HighlightCommonAdapter fed from items, a grid layout manager whose
 * span sizes come from DoutuSpanSizeLookup, and a DoutuScrollListener for paging. When the status
 * view is attached, DoutuAttachListener calls onAttached, which sizes the columns from the
 * parent's measured width. The presenter pushes content in through setData, showStatus and
 * refreshItems. It receives click, scroll and retry events through helper listeners that each hold
 * this panel.
 */
package app

import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.iflytek.common.util.data.ConvertUtils
import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType
import com.iflytek.inputmethod.depend.input.doutu.IDoutuLocalProvider
import com.iflytek.inputmethod.depend.input.expression.DoutuTemplateInfoDataBean
import com.iflytek.inputmethod.smartassistant.display.lm.WrapGridLayoutManager

/**
 * @title 斗图面板
 */
class DoutuPanel(
    internal val presenter: DrawableCallbacks.DrawableListener,
    private val assistContext: AssistContext,
    private val localProvider: IDoutuLocalProvider?
) :
    InputTextProvider {
    companion object {}

    private val rootView = LayoutInflater.from(assistContext.context).inflate(
        R.layout.sa_layout_doutu,
        null,
        false
    )

    private val noPermissionLayout: RelativeLayout? =
        rootView?.findViewById(R.id.no_permission_dou_tu)

    private val noPermissionText: TextView? =
        rootView?.findViewById(R.id.dou_tu_no_permission_text)

    private val containerLayout: RelativeLayout? =
        rootView?.findViewById(R.id.rl_doutu_container)

    private val recyclerView: RecyclerView? = rootView?.findViewById(R.id.rv_doutu)

    private val statusView = StatusView(assistContext, rootView)

    /**
     * The list currently shown by the adapter; DoutuSpanSizeLookup reads it by position, so it
     * must stay in step with the adapter's data.
     */
    internal val items = mutableListOf<IRecyclerItemType>()

    /**
     * Shared with DoutuViewHolderFactory and emptied whenever setData installs a new list.
     */
    internal val dataCache: SparseArray<DoutuTemplateInfoDataBean> = SparseArray()

    /**
     * Volatile, so a read from any thread sees the last value written by setData.
     */
    @Volatile
    internal var keyword: String? = ""

    /**
     * Written by DoutuScrollListener on every scroll and compared with the item count to detect
     * the list's end; it stays -1 until the first scroll.
     */
    internal var lastVisiblePosition = -1

    private val retryListener = DoutuRetryListener(this)

    /**
     * This listener is registered before adapter and gridDecoration are initialised, and
     * updateSpanLayout reads both, so an attach must only arrive after construction finishes.
     */
    init {
        statusView.addOnAttachStateChangeListener(DoutuAttachListener(this))
    }

    internal val adapter: HighlightCommonAdapter<IRecyclerItemType> =
        HighlightCommonAdapter(DoutuViewHolderFactory(assistContext, this, localProvider, dataCache))

    private lateinit var gridDecoration: GridSpacingDecoration

    init {
        adapter.setOnItemClickListener(DoutuItemClickListener<IRecyclerItemType>(this))

        recyclerView?.adapter = adapter

        val layoutManager = WrapGridLayoutManager(assistContext.context, 4)

        layoutManager.spanSizeLookup = DoutuSpanSizeLookup(this, layoutManager)

        recyclerView?.layoutManager = layoutManager

        recyclerView?.addOnScrollListener(DoutuScrollListener(this))

        (recyclerView?.itemAnimator as DefaultItemAnimator?)?.supportsChangeAnimations = false

        gridDecoration = GridSpacingDecoration()

        gridDecoration.setGroupSpacing(
            true,
            assistContext.context.resources.getDimension(R.dimen.bottom_remain_space_when_expand)
                .toInt()
        )

        gridDecoration.setFooterSpacing(assistContext.resources.footHeight)

        recyclerView?.addItemDecoration(gridDecoration)

        noPermissionText?.setTextColor(assistContext.style.textColor)
    }

    // Derives the column count, item size and spacing from the parent's measured width.
    private fun updateSpanLayout() {
        // The measured width comes from the parent, so nothing changes until the status view sits
        // in a ViewGroup.
        if (statusView.parent is ViewGroup) {
            val context = assistContext.context

            val side = ConvertUtils.convertDipOrPx(context, 10)

            val spacing = ConvertUtils.convertDipOrPx(context, 82)

            val viewWidth = (statusView.parent as ViewGroup).measuredWidth

            val viewWidth2 = ConvertUtils.convertPxOrDip(context, viewWidth)

            val w2 = viewWidth - (side * 2)

            val baseW = ConvertUtils.convertDipOrPx(
                context,
                360
            ) - 2 * ConvertUtils.convertDipOrPx(context, 10)

            var newSpanSize = 4
            // The default is 4 columns, with the item size scaled from spacing by w2 relative to
            // baseW; for example, w2 = baseW = 340 and spacing 82 give newSpanCount 82, and
            // textSpace below becomes (340 - 328) / 3 = 4.
            var newSpanCount = (spacing.toFloat() * (w2.toFloat() / baseW.toFloat())).toInt()

            // On wide parents, as many columns of width h as fit are used, and the leftover width
            // is spread into the item size; for example, spacing 82, h 86 and w2 600 give 6
            // columns, 82 + (82/86 * 84 / 6 -> 13) = 95, and textSpace (600 - 570) / 5 = 6.
            if ((viewWidth > ConvertUtils.convertDipOrPx(
                    context,
                    360
                )) && (viewWidth2 >= 400)
            ) {
                val h = spacing + ConvertUtils.convertDipOrPx(context, 4)

                newSpanSize = w2 / h

                newSpanCount =
                    spacing + (spacing.toFloat() / h.toFloat() * (w2 - newSpanSize * h).toFloat() / newSpanSize.toFloat()).toInt()

            }

            // The gap is the width left after newSpanSize items of newSpanCount each, divided
            // among the gaps between them; it is zero when there are no columns.
            val textSpace = if (newSpanSize > 0) {
                ((w2 - newSpanCount * newSpanSize).toFloat() / (newSpanSize - 1).toFloat()).toInt()
            } else {
                0
            }

            gridDecoration.setColumnCount(newSpanSize)

            gridDecoration.setSpanCount(newSpanCount)

            gridDecoration.setSpacing(textSpace)

            gridDecoration.setHeaderSpacing(textSpace)

            gridDecoration.setSideSpacing(side)

            // The grid's span count is kept equal to the decoration's column count set above.
            val layoutManager = recyclerView?.layoutManager as GridLayoutManager?

            layoutManager?.spanCount = newSpanSize

            adapter.setHighlightPosition(newSpanCount)
        }
    }

    internal fun onAttached() {
        updateSpanLayout()
    }

    /**
     * Callers add this StatusView to their hierarchy, not rootView; attaching it is what triggers
     * onAttached.
     */
    val view: View
        get() = statusView

    fun isRecyclerShown(): Boolean {
        return recyclerView?.isShown ?: false
    }

    override fun getKeywordOrEmpty(): String {
        return keyword ?: ""
    }

    fun reset() {
        statusView.showLoading()
    }

    /**
     * Replaces all content at once, because the same items list backs both the adapter and
     * DoutuSpanSizeLookup.
     */
    fun setData(data: List<IRecyclerItemType>, keyword: String?, isLocal: Boolean) {
        items.clear()
        items.addAll(data)
        dataCache.clear()
        adapter.refreshData(items, false)
        // Only non-local, non-empty results jump back to the top; local data keeps the current
        // scroll position.
        if (!isLocal && (!(items.isEmpty()))) {
            recyclerView?.scrollToPosition(0)
        }
        // Stored after the refresh; item clicks read this keyword when they bind the chosen item.
        this.keyword = keyword
        statusView.showHostView()
        containerLayout?.visibility = View.VISIBLE
        noPermissionLayout?.visibility = View.GONE
    }

    /**
     * Code 6 shows the no-permission layout in place of the grid. Code 1 and any unlisted code
     * show an error that can be retried through DoutuRetryListener, while 4, 7 and 8 show messages
     * without a retry.
     */
    fun showStatus(statusCode: Int) {
        when (statusCode) {
            6 -> {
                containerLayout?.visibility = View.GONE
                noPermissionLayout?.visibility = View.VISIBLE
                statusView.showHostView()
            }
            1 -> {
                statusView.showError(
                    assistContext.context.getString(R.string.common_hint_no_network),
                    retryListener
                )
            }
            4 -> {
                statusView.showError(
                    assistContext.context.getString(R.string.lianxiang_sentive_occur_tips),
                    null
                )
            }
            8 -> {
                statusView.showError(
                    assistContext.context.getString(R.string.doutu_not_support_scene),
                    null
                )
            }
            7 -> {
                statusView.showError(
                    assistContext.context.getString(R.string.lianxiang_sentive_occur_tips),
                    null
                )
            }
            else -> {
                statusView.showError(
                    assistContext.context.getString(R.string.common_hint_network_error),
                    retryListener
                )
            }
        }
    }

    /**
     * The argument becomes the decoration's footer spacing; when it is 0 and items exist, the list
     * re-scrolls to its first visible position after the full refresh.
     */
    fun refreshItems(footerItem: Int) {
        gridDecoration.setFooterSpacing(footerItem)
        adapter.notifyDataSetChanged()
        if (adapter.itemCount > 0 && footerItem == 0) {
            val llm = recyclerView?.layoutManager as LinearLayoutManager?
            llm?.apply {
                val position = findFirstVisibleItemPosition()
                recyclerView?.scrollToPosition(position)
            }
        }
    }
}
