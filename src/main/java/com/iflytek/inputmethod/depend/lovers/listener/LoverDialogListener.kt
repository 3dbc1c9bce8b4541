package com.iflytek.inputmethod.depend.lovers.listener

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

/**
 * Builds and shows the dialogs of the lover features, so the helpers stay free of the host's
 * dialog widgets.
 */
interface LoverDialogListener {

    fun createLoadingDialog(context: Context): Dialog

    fun createSingleBtnDialog(
        context: Context,
        titleResId: Int,
        msgResId: Int,
        subMsgResId: Int,
        positiveTextResId: Int,
        positiveBtnListener: DialogInterface.OnClickListener?
    ): Dialog

    fun showDialog(dialog: Dialog?)

    fun createEditableDialog(
        context: Context,
        titleResId: Int,
        hintResId: Int,
        maxLength: Int,
        positiveTextResId: Int,
        positiveBtnListener: (dialog: Dialog, text: String) -> Unit
    ): Dialog

    fun hideInputView(context: Context)
}
