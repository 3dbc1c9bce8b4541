/*
 * Builds the chat helper panel from an inflated layout: a mode bar and a vertical list of items,
 * wrapped in a StatusView that switches between loading, an error tip and the content.
 * updateModeVisibility shows either the mode bar or the list, depending on footHeight from
 * assistContext.resources, and refresh, setItems and setFooterSpacing each call it first. List
 * clicks and mode-bar clicks pass a ColorTextItem to the presenter's onSelect. The mode button
 * calls onClose, and retry from an error tip calls onOpen through TipCallback. The helper listener
 * classes read presenter, adapter, modeChangeButtonContainer and exchangeIcon, so those are
 * internal.
 */
package app

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.iflytek.inputmethod.common.view.recycler.BaseCommonAdapter
import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType

class ChatHelperView (
    internal val presenter: PanelCallbacks.PanelListener,
    private val assistContext: AssistContext
) : BaseCommonAdapter.OnItemClickListener  {
    private val contentView: View
    private val statusView : StatusView
    private val modeChangeContainer: RelativeLayout
    private val modeChangeContent: TextView
    internal val modeChangeButtonContainer: RelativeLayout
    private val exchangeGroup: RelativeLayout
    private val exchangeBackground: ImageView
    internal val exchangeIcon: ImageView
    private val exchangeIconText: TextView
    private val contentRecycler: RecyclerView
    private val itemDecoration: LinearSpacingDecoration
    internal val adapter: PresenterItemAdapter
    private val tipCallback: TipCallback

    init {
        contentView = LayoutInflater.from(assistContext.context).inflate(R.layout.sa_view_chat_helper, null, false)

        // StatusView wraps contentView, and the view getter returns statusView, so the host adds
        // the status wrapper, not the raw layout.
        statusView = StatusView(assistContext, contentView)
        modeChangeContainer = contentView.findViewById(R.id.rl_change_mode_container)
        modeChangeContent = contentView.findViewById(R.id.tv_change_mode_content)
        modeChangeButtonContainer = contentView.findViewById(R.id.rl_change_mode_button_container)
        exchangeGroup = contentView.findViewById(R.id.rl_exchange_group)
        exchangeBackground = contentView.findViewById(R.id.iv_chat_helper_exchange_bg)
        exchangeIcon = contentView.findViewById(R.id.chat_helper_exchange_icon_iv)
        exchangeIconText = contentView.findViewById(R.id.chat_helper_exchange_icon_tv)
        contentRecycler = contentView.findViewById(R.id.rv_chat_helper_content)
        itemDecoration = LinearSpacingDecoration(assistContext.context)
        adapter = PresenterItemAdapter(presenter, ChatHelperVHFactory(assistContext))
        // Error tips that offer a retry pass this callback, which routes the retry back to the
        // presenter.
        tipCallback = TipCallback(this)

        contentRecycler.layoutManager = LinearLayoutManager(assistContext.context, RecyclerView.VERTICAL, false)
        contentRecycler.setAdapter(adapter)
        // The header spacing is a dimension resource in pixels, truncated to an Int by toInt.
        itemDecoration.setHeader(true, assistContext.context.resources.getDimension(R.dimen.bottom_remain_space_when_expand).toInt())
        itemDecoration.setFooterSpacing(assistContext.resources.footHeight)
        contentRecycler.addItemDecoration(itemDecoration)

        adapter.setOnItemClickListener(this)

        //mode切换按钮点击效果
        modeChangeButtonContainer.setOnClickListener(ModeButtonClickListener(this))

        //根据皮肤设置不同mode栏的样式
        val background = assistContext.style.itemBackground
        ViewBackgroundHelper2.setBackground(modeChangeContainer, background)
        modeChangeContent.setTextColor(assistContext.style.textColor)

        exchangeIconText.setTextColor(assistContext.style.secondaryTextColor)
        // No updateModeVisibility call has run yet, so this test sees the visibility set by the
        // inflated layout.
        if (modeChangeContainer.visibility == View.VISIBLE) {
            // If the skin supplies this state drawable, it becomes the button background and the
            // exchange group is hidden. Otherwise the exchange group shows and the button has no
            // background. ModeButtonClickListener branches on this same background.
            val bottnBgDrawable = assistContext.getDrawableWithState(5217, false)
            if (bottnBgDrawable != null) {
                exchangeGroup.visibility = View.INVISIBLE
                ViewBackgroundHelper2.setBackground(modeChangeButtonContainer, bottnBgDrawable)
            } else {
                exchangeGroup.visibility = View.VISIBLE
                ViewBackgroundHelper2.setBackground(modeChangeButtonContainer, null)
            }
        }

        modeChangeContainer.setOnClickListener(ChatItemClickListener(this))
    }

    override fun onItemClick(view: View?, i: Int, `object`: Any?) {
        // A clicked object that is not an IRecyclerItemType makes this cast throw a
        // ClassCastException.
        onItemSelected(view, i, `object` as IRecyclerItemType?)
    }

    //展示
    val isShown: Boolean
        get() = contentView.isShown

    /**
     * This returns the status wrapper rather than contentView.
     */
    val view: View
        get() = statusView

    //重新刷新界面
    fun refresh() {
        updateModeVisibility()
        // isShown also checks ancestors, so the list is only re-laid out when it is visible on
        // screen, which needs a non-zero footHeight after updateModeVisibility.
        if (contentRecycler.isShown) {
            itemDecoration.setFooterSpacing(assistContext.resources.footHeight)
            adapter.notifyDataSetChanged()
        }
    }

    //设置列表数据
    fun setItems(list: List<IRecyclerItemType>) {
        // An empty list is ignored entirely, so the status view keeps showing whatever it showed
        // before, such as loading.
        if (list.isNotEmpty()) {
            updateModeVisibility()
            // The bar shows the first ColorTextItem's title. For example, a list of [other,
            // ColorTextItem "A", ColorTextItem "B"] shows "A", the same item ChatItemClickListener
            // selects.
            val selectedItem = list.firstOrNull { it is ColorTextItem }
            if (selectedItem != null) {
                modeChangeContent!!.text = (selectedItem as ColorTextItem).title
            }
            itemDecoration.setFooterSpacing(assistContext.resources.footHeight)
            // The list scrolls back to the top before the new data replaces the old.
            contentRecycler!!.scrollToPosition(0)
            adapter.refreshDataWithoutAnimation(list)
            // Switches the status view from loading or error to the content.
            statusView.showHostView()
        }
    }

    //展示loading的界面
    fun showLoading() {
        statusView!!.showLoading()
    }

    //展示错误提示
    fun showTip(error: Int, input: String) {
        // Code 1 and the default case attach tipCallback, so the tip offers a retry. Codes 4 and 7
        // show their text with no retry.
        when (error) {
            1 -> {
                val hint = assistContext.context.resources.getString(R.string.common_hint_no_network)
                statusView.showError(hint, tipCallback)
            }

            4 -> {
                val emptyHint = assistContext.context.resources.getString(R.string.ai_button_chat_empty_tip)
                statusView.showError(emptyHint, null)
            }

            7 -> {
                // An empty input ("") shows the input tip, while an input such as "hi" shows the
                // empty tip.
                val compliantHint = assistContext.context.resources.getString(if (input.isEmpty())
                            R.string.ai_button_chat_input_tip
                        else R.string.ai_button_chat_empty_tip)
                statusView.showError(compliantHint, null)
            }

            else -> {
                val defaultHint = assistContext.context.resources.getString(R.string.ai_button_chat_mistake_tip)
                statusView.showError(defaultHint, tipCallback)
            }
        }
    }

    /**
     * Unlike refresh, this takes the spacing as given, but which view is visible is still decided
     * by footHeight.
     */
    fun setFooterSpacing(spacing: Int) {
        updateModeVisibility()
        itemDecoration.setFooterSpacing(spacing)
        contentRecycler!!.scrollToPosition(0)
        adapter.notifyDataSetChanged()
    }

    //列表点击了具体某一项
    fun onItemSelected(view: View?, position: Int, itemData: IRecyclerItemType?) {
        // Clicks on items that are not ColorTextItem are ignored.
        if (itemData is ColorTextItem) {
            presenter.onSelect(itemData as ColorTextItem)
        }
    }



    //底部间距为0时显示mode栏，否则显示列表
    private fun updateModeVisibility() {
        // A footHeight of 0 shows the mode bar and removes the list from layout. Any other value,
        // such as 120, shows the list instead.
        if (assistContext.resources.footHeight == 0) {
            modeChangeContainer!!.visibility = View.VISIBLE
            contentRecycler!!.visibility = View.GONE
        } else {
            modeChangeContainer!!.visibility = View.GONE
            contentRecycler!!.visibility = View.VISIBLE
        }

    }
}
