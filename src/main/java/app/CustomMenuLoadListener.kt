/*
 * Receives loaded custom menu data. It stores the data in the fragment's view model first, and
 * then applies the candidate menu for the captured key with the captured visibility flag.
 */
package app

import com.iflytek.inputmethod.depend.input.customcand.CustomMenuData

class CustomMenuLoadListener internal constructor(private val owner: InputViewFragment, private val key: AnchorView, private val visible: Boolean) : CustomMenuData.OnDataLoadListener {
    override fun onCustomMenuDataReady(info: CustomMenuData.Info?) {
        InputViewFragment.getViewModel(owner).setCustomMenuInfo(info)
        InputViewFragment.applyCandidateMenu(owner, key, visible)
    }

}
