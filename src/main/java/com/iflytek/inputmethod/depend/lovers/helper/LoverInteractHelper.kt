/*
 * Fills a LoverInteractView with two fixed lists of icon-and-label items and sets its margin by
 * caller origin. It hands both item click handlers this helper. It shows the read-destroy dialog
 * either directly or through the IImeShow service. One SendReadDestroyHelper is created lazily,
 * with the same origin and listener, and backs both the dialog and release().
 */
package com.iflytek.inputmethod.depend.lovers.helper

import android.content.Context
import app.ActionClickHandler
import app.R
import app.EffectClickHandler
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.common.util.DeviceUtil
import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.depend.datacollect.LogAgent
import com.iflytek.inputmethod.depend.lovers.dialog.LoverReadDestroyDialog
import com.iflytek.inputmethod.depend.lovers.listener.LoverDialogListener
import com.iflytek.inputmethod.depend.lovers.view.LoverInteractItem
import com.iflytek.inputmethod.depend.lovers.view.LoverInteractView
import com.iflytek.inputmethod.depend.main.services.IImeShow

class LoverInteractHelper @JvmOverloads constructor(val from: Int,
    val view: LoverInteractView, val listener: LoverDialogListener? = null){

    companion object {
        const val FROM_APP = 1

        const val FROM_KEYBOARD = 2

        const val LOVER_SKIN_TAB_ID = "7932"
    }

    val context by lazy { view.context }
    val loverHelper by lazy {
        LoverHelper.instance
    }
    /**
     * The helper is created on first access, not at construction. Its init binds the IMainProcess
     * service whenever from is not FROM_KEYBOARD, so the first touch of this property can start
     * that bind.
     */
    val readDestroyHelper by lazy { SendReadDestroyHelper(from, listener) }

    fun bind() {
        val actionList = getActionList(context)
        val functionList = getFunctionList(context)

        // An app host gets a 20dp margin and a keyboard host gets 10dp, each converted to pixels.
        // Other values leave the view's margin as it was.
        when (from) {
            FROM_APP -> {
                view.setLayoutMargin(DeviceUtil.dpToPxInt(context, 20f))
            }
            FROM_KEYBOARD -> {
                view.setLayoutMargin(DeviceUtil.dpToPxInt(context, 10f))
            }
            else -> {
            }
        }
        view.setActionRvData(actionList)
        view.setFunctionRvData(functionList)

        // Both click handlers receive this helper rather than the view, so they can reach its
        // public methods.
        view.setOnActionRvItemClickListener(EffectClickHandler(this))

        view.setOnFunctionRvItemClickListener(ActionClickHandler(this))
    }

     /**
      * A new dialog is built on every call but wraps the same shared readDestroyHelper. On the
      * keyboard path the IImeShow service is fetched synchronously and cast without a null check.
      */
     fun showReadDestroyDialog(context: Context) {
        val dialog = LoverReadDestroyDialog(context, readDestroyHelper)
        when (from) {
            FROM_APP -> {
                dialog.show()
            }
            FROM_KEYBOARD -> {
                (FIGI.getBundleContext().getServiceSync(IImeShow::class.java.name) as IImeShow).showDialog(dialog)
            }
            else -> {
            }
        }
    }

    /**
     * Each call to bind() builds a new list, and the labels are resolved from the given context's
     * resources.
     */
    private fun getActionList(context: Context): MutableList<LoverInteractItem> {
        return mutableListOf(
            LoverInteractItem(R.drawable.lover_ic_stick, context.getString(R.string.lover_interact_action_stick)),
            LoverInteractItem(R.drawable.lover_ic_beat, context.getString(R.string.lover_interact_action_beat)),
            LoverInteractItem(R.drawable.lover_ic_launch_heart,
                context.getString(R.string.lover_interact_action_launch_heart)),
            LoverInteractItem(R.drawable.lover_ic_miss, context.getString(R.string.lover_interact_action_miss))
        )
    }

    private fun getFunctionList(context: Context): MutableList<LoverInteractItem> {
        return mutableListOf(
            LoverInteractItem(R.drawable.lover_ic_burn_after_reading,
                context.getString(R.string.lover_interact_function_burn_after_reading)),
            LoverInteractItem(R.drawable.lover_ic_skin,
                context.getString(R.string.lover_interact_function_lover_skin))
        )
    }

    /**
     * If readDestroyHelper was never used, this call creates it first, with its init-time bind,
     * and then releases it.
     */
    fun release() {
        readDestroyHelper.release()
    }

     /**
      * The origin is logged as its decimal string, for example 1 for FROM_APP.
      */
     fun collectClickLog(click: String) {
        LogAgent.collectOpLog(
            MapUtils.create().append("opcode", "FT58712")
                .append("d_click", click).append("d_from", "$from").map()
        )
    }

}
