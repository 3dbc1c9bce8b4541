/*
 * DoutuPresenter whose reload sends the source's collection to the filter, cast to DoutuBusiness,
 * when the source is on page index 4. Any other page reloads normally.
 */
package app

import android.content.Context

class DoutuPanelAdapter(context: Context, doutuBusiness: DoutuBusiness, vhFactory: ViewHolderFactory, themeCallback: ThemeCallback, panelHandler: PanelHandler) : DoutuPresenter(context, doutuBusiness, vhFactory, themeCallback, panelHandler) {
    /*
     * 斗图收藏页（页码4）将当前收藏交给业务处理，其他页面正常刷新
     */
    override fun reload() {
        if (getSource()?.pageIndex == 4) {
            val source = getSource() as? DoutuCollectionPresenter
            val f = filter as? DoutuBusiness
            // If either cast fails, reload on page 4 does nothing.
            if (source != null && f != null) {
                val collection = source.collection
                f.addCollection(collection)
            }
        } else {
            super.reload()
        }
    }


}
