/*
 * Supplies one pager page per emoji group item. Each ordinary group gets an EmojiPageView, cached
 * by pager position and rebound to its item each time the page is instantiated. Every type-4 group
 * shares one lazily created WechatEmojiPanel, whose single view is returned for each such
 * position. A counter tracks how many positions currently hold that view, so it is detached only
 * when the last one is destroyed.
 */
package app

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup

import com.iflytek.inputmethod.depend.input.emojinotsticker.EmojiGroupItem

class EmojiGroupPagerAdapter(
    private val context: Context,
    private val wechatModel: WechatEmojiManager,
    private val emojiBusiness: EmojiPanelCallback,
    private val environment: ExpressionCallback,
    private val themeCallback: ThemeCallback,
    private val panelHandler: PanelHandler
) : PanelPagerAdapter() {

    private val items: ArrayList<EmojiGroupItem> = ArrayList()
    /**
     * Keyed by pager position; destroyItem removes the entry when the page leaves the pager.
     */
    private val viewCache = SparseArray<EmojiPageView>()
    private var wechatView: WechatEmojiPanel? = null
    /**
     * Number of live pager positions currently showing the shared WeChat view.
     */
    private var wechatPageCount = 0

    fun setItems(list: List<EmojiGroupItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun removeItems(predicate: (EmojiGroupItem) -> Boolean): Boolean {
        // The pager is notified only when at least one item was actually removed.
        val removed = items.removeAll { predicate(it) }
        if (removed) notifyDataSetChanged()
        return removed
    }

    fun getItem(index: Int): EmojiGroupItem? {
        return if (index in items.indices) items[index] else null
    }

    fun refreshItem(index: Int) {
        // Only a page that is currently cached is rebound; other positions are left alone.
        val view = viewCache[index]
        if (view != null) {
            val item = items[index]
            view.bind(index, item.type, item.id, item.name)
        }
    }

    fun refreshWechat() {
        wechatView?.layoutItems()
    }

    fun hasWechatItem(): Boolean {
        // Uses ExpressionGroupFilter as the predicate, so this is true when any item has type 4.
        return items.firstOrNull { ExpressionGroupFilter(it) } != null
    }

    override fun markChanged(expression: Boolean) {
        super.markChanged(expression)
        wechatView?.setVisible(expression)
    }

    override fun getCount(): Int = items.size

    override fun isViewFromObject(view: View, any: Any): Boolean = view == any

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = items[position]
        val view: View
        // Type 4 is the WeChat emoji group, shown by a single shared panel
        if (item.type == 4) {
            if (wechatView == null) {
                wechatView = WechatEmojiPanel(context, wechatModel, environment, themeCallback, panelHandler)
                wechatView?.layoutItems()
            }
            // The same view object is returned for every type-4 position.
            view = wechatView!!.getView()!!
            wechatPageCount++
        } else {
            var pageView = viewCache[position]
            if (pageView == null) {
                pageView = EmojiPageView(context, environment, themeCallback, panelHandler, emojiBusiness)
                viewCache.put(position, pageView)
            }
            pageView.bind(position, item.type, item.id, item.name)
            view = pageView.getView()
            // The tag lets destroyItem tell ordinary pages, which it releases, apart from the
            // shared panel.
            view.tag = pageView
        }
        // The shared view can already be attached from another position, and adding a view that
        // has a parent throws.
        if (view.parent == null) {
            container.addView(view)
        }
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        if (obj is View) {
            val tag = obj.tag
            if (tag is EmojiPageView) {
                container.removeView(obj)
                tag.release()
            } else if (--wechatPageCount <= 0) {
                wechatPageCount = 0
                container.removeView(obj)
            }
            viewCache.remove(position)
        }
    }
}
