/*
 * Shows one emoticon as a preview and, below it, recommended emoticons fetched through a
 * RecommendDetailPresenter that is set as the source. showItem adds the preview item and starts
 * the recommendation load. onLoadFinish then appends a title, the results and an end hint, once
 * only. Op logs record the shown item, the display of recommendations and their exposure.
 */
package app

import android.content.Context
import android.view.View

import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.depend.datacollect.LogAgent

/**
 * 表情详情面板
 */
class ExpressionDetailPresenter(
    context: Context,
    business: DoutuBusiness,
    vhFactory: ExpressionViewFactory,
    themeCallback: ThemeCallback,
    panelHandler: PanelHandler
) : DoutuPresenter(context, business, vhFactory, themeCallback, panelHandler), ExpressionPage {

    private var currentItem: ExpressionPictureItem? = null

    /**
     * 显示表情详情, 并请求推荐列表
     *
     * @param requestRecommend 是否请求推荐
     */
    fun showItem(item: ExpressionPictureItem, requestRecommend: Boolean) {
        currentItem = item

        updateLayout(0)

        // 显示预览图
        items.add(item.copyWithType(10))
        getAdapter()?.setItems(items)

        // Recommendations need a resource id. Without one, or at the controller's depth limit,
        // only the preview is shown.
        if (requestRecommend && item.getResId() != null) {
            setSource(RecommendDetailPresenter(context, item.getResId()!!))
            loadMoreIfNeeded()
        }

        LogAgent.collectOpLog("FT36066", MapUtils.create().append("i_id",
            currentItem?.getId()).map())
    }

    override fun refreshState() {
        getSource()?.loadData()
    }

    override fun onLoadFinish(success: Boolean, isLoadMore: Boolean) {
        val sourceList = getSource()?.getItemList()
        // A failed or empty recommendation load leaves the preview as the only content.
        if (!success || sourceList.isNullOrEmpty()) {
            return
        }
        // 推荐标题已存在时不再重复添加
        for (item in items) {
            if (item.getItemType() == 11) {
                return
            }
        }
        LogAgent.collectOpLog("FT36068", MapUtils.create().append("i_id",
            currentItem?.getId()).map())

        val hint = context.getString(R.string.expression_preview_recommend_title)
        // The resulting order is: preview (type 10), title (type 11), recommendations, then the
        // type 4 end hint.
        items.add(HintItem(11, hint))
        items.addAll(sourceList)
        items.add(HintItem(4, context.getString(R.string.expression_hint_no_more)))
        getAdapter()?.setItems(items)
    }

    override fun getView(): View? {
        return getView2()
    }

    fun onExposed(visible: Boolean) {
        logSourceExposure()
    }

    private fun logSourceExposure() {
        val sourceItems = getSource()?.getCurrentItems() ?: return
        if(sourceItems.isEmpty()){
            return
        }
        // Items that are not pictures add an empty id. For example, picture "a", a hint and
        // picture "b" give "a,,b".
        val ids = sourceItems.joinToString(separator = ",") { (it as? ExpressionPictureItem)?.getId() ?: "" }
        LogAgent.collectOpLog("FT36069", MapUtils.create().append("i_id",
            ids).append("i_fromid",
            currentItem?.getId()).map())
    }

    override fun onShow() {}

    override fun onHide() {}
}
