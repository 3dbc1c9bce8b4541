/*
 * Shows the read-destroy tip in a full-screen window without a title, then releases its helper
 * when the activity is destroyed. It also serves as the dialog listener, handing each dialog
 * request to a LoverDialogImpl that is created lazily. Dialogs built by the editable-dialog method
 * also get a dismiss listener that is given this activity.
 */
package com.iflytek.inputmethod.lovers.activity

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import app.DialogDismissFinisher
import app.SendReadDestroyHelperFactory
import com.iflytek.figi.services.FlytekActivity
import com.iflytek.inputmethod.depend.lovers.helper.SendReadDestroyHelper
import com.iflytek.inputmethod.depend.lovers.listener.LoverDialogListener
import com.iflytek.inputmethod.widget.impl.LoverDialogImpl

class LoverSendReadDestroyActivity : FlytekActivity(), LoverDialogListener {
    private val dialogLazy = lazy { LoverDialogImpl() }
    /**
     * The factory object itself is the lazy initializer, so the helper is built from this activity
     * on first access in onCreate.
     */
    private val helperLazy = lazy(SendReadDestroyHelperFactory(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before any content is added, so this comes before the
        // tip is shown.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        sendReadDestroyHelper.showReadDestroyTip(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The helper already exists from onCreate, so this releases that same instance.
        sendReadDestroyHelper.release()
    }

    override fun createEditableDialog(context: Context, titleId: Int, hintId: Int, maxLength: Int, btnId: Int, positiveBtnListener: (Dialog, String) -> Unit): Dialog {
        // A null dialog from the implementation ends in a NullPointerException here instead of a
        // null return.
        return loverDialog.createEditableDialog(context, titleId, hintId, maxLength, btnId, positiveBtnListener)?.apply {
            setOnDismissListener(DialogDismissFinisher(this@LoverSendReadDestroyActivity))
        }!!
    }

    override fun createLoadingDialog(context: Context): Dialog {
        return loverDialog.createLoadingDialog(context)
    }

    override fun createSingleBtnDialog(context: Context, titleId: Int, messageId: Int, subMessageId: Int, btnId: Int, positiveBtnListener: DialogInterface.OnClickListener?): Dialog {
        return loverDialog.createSingleBtnDialog(context, titleId, messageId, subMessageId, btnId, positiveBtnListener)
    }

    override fun showDialog(dialog: Dialog?) {
        return loverDialog.showDialog(dialog)
    }

    override fun hideInputView(context: Context) {
        return loverDialog.hideInputView(context)
    }

    /**
     * The dialog implementation is created on the first listener call, not when the activity is
     * constructed.
     */
    private val loverDialog by dialogLazy

    private val sendReadDestroyHelper by helperLazy
}
