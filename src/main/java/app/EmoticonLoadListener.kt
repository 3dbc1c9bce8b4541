/*
 * Handles the result of the panel's first emoticon load. It rebuilds the panel's list as exactly
 * two entries, recent at index 0 and favorite at index 1, then refreshes the adapter, restores the
 * saved tab and, last of all, registers the panel for change notifications.
 */
package app

import com.iflytek.inputmethod.common.servicedata.OnFinishListener
import com.iflytek.inputmethod.input.data.interfaces.IInputEmoticon

internal class EmoticonLoadListener(

    private val owner: RecentFavoritePanel,
    private val data: IInputEmoticon

) : OnFinishListener<ArrayList<EmoticonItem>> {

    override fun onFinish(
        success: Boolean,
        emoticons: ArrayList<EmoticonItem>,
        param: Any?
    ) {

        // Clearing first keeps a repeated load from stacking duplicate tabs; success and param are
        // not read, so whatever list arrives is used.
        owner.emoticons.clear()

        // recent

        var recent = emoticons.firstOrNull { it.type == 0.toByte() }

        // A missing type-0 group is replaced by an empty group of that type, so the recent tab
        // always exists.
        if (recent == null) {

            recent = EmoticonItem()

            recent.type = 0

            recent.words = ArrayList()
        }

        // Ids are overwritten with the fixed tab ids that restoreRecentTab, selectTab and
        // logTabExposure compare against.
        recent.id =
            RecentFavoritePanel.TAB_ID_RECENT

        owner.emoticons.add(recent)

        // favorite

        var favorite =
            emoticons.firstOrNull {

                it.type ==
                    10.toByte()
            }

        if (favorite == null) {

            favorite = EmoticonItem()

            favorite.type =
                10

            favorite.words =
                ArrayList()
        }

        favorite.id =
            RecentFavoritePanel.TAB_ID_FAVORITE

        owner.emoticons.add(favorite)

        owner.updateAdapter()

        // Must follow updateAdapter, so that selectTab can find the tab's index and the pager has
        // pages to move to.
        owner.restoreRecentTab()

        data.setOnEmoticonChangeListener(owner)
    }
}
