/*
 * Reloads one tab after custom emoticons change. It takes the type-10 group from the result, or an
 * empty group of that type, and gives it the favorite tab id. It then posts a RecentEmoticonPoster
 * to the panel's root view, so the adapter update runs on that view's thread. Nothing is posted
 * while the root view is null.
 */
package app

import com.iflytek.inputmethod.common.servicedata.OnFinishListener

internal class RecentEmoticonFinishListener(

    private val owner: RecentFavoritePanel

) : OnFinishListener<ArrayList<EmoticonItem>> {

    override fun onFinish(
        success: Boolean,
        emoticons: ArrayList<EmoticonItem>,
        param: Any?
    ) {

        var recent = emoticons.firstOrNull {

            it.type ==
                10.toByte()
        }

        if (recent == null) {

            recent = EmoticonItem()

            recent.type =
                10

            recent.words =
                ArrayList()
        }

        recent.id =
            RecentFavoritePanel.TAB_ID_FAVORITE

        owner.rootView?.post(
            RecentEmoticonPoster(
                owner,
                recent
            )
        )
    }
}
