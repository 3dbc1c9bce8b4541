package app

import android.arch.lifecycle.Observer
import android.support.v7.widget.GridLayoutManager

import com.iflytek.inputmethod.menupanel.custom.CustomMenuPanelActivity

class PanelListObserver(val activity: CustomMenuPanelActivity, val provider: ItemDisplay,
                           val dragHandler: PanelDragHandler, val listener: DataChangeListener) : Observer<List<CustomCandItem>?> {

    override fun onChanged(t: List<CustomCandItem>?) {
        setItems(t)
    }

    fun setItems(items: List<CustomCandItem>?) {
        // Replaced on every emission; the !! below relies on this assignment.
        activity.mCustomCandData = CustomCandidateAdapter(activity, provider, CandItemProvider(this), items, dragHandler, listener)
        // One column per item keeps all candidates in a single row; an empty list still gets one
        // column, as GridLayoutManager rejects 0.
        val manager = GridLayoutManager(activity.applicationContext, activity.mCustomCandData!!.itemCount.coerceAtLeast(1))
        activity.recyclerViewCustomCand.setLayoutManager(manager)
        activity.recyclerViewCustomCand.setAdapter(activity.mCustomCandData)
        activity.updateRestoreButton()
    }

}
