/*
 * Creates and shows the dialogs that LoverDialogListener asks for. The loading dialog comes from
 * DialogHelper. The single-button dialog and the editable dialog come from CommonDialog.Builder;
 * both use the same background drawable and both are non-cancelable. Callers build a dialog, pass
 * it to showDialog, and can call hideInputView to act on the soft keyboard.
 */
package com.iflytek.inputmethod.widget.impl

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.support.v4.content.ContextCompat
import android.view.inputmethod.InputMethodManager
import app.R
import com.iflytek.inputmethod.depend.lovers.listener.LoverDialogListener
import com.iflytek.inputmethod.widget.CommonDialog
import com.iflytek.inputmethod.widget.DialogHelper

class LoverDialogImpl : LoverDialogListener{
    override fun createLoadingDialog(context: Context): Dialog {
        return DialogHelper.createLoadingDialog(context, null, false)
    }

    override fun createSingleBtnDialog(
        context: Context,
        titleResId: Int,
        msgResId: Int,
        subMsgResId: Int,
        positiveTextResId: Int,
        positiveBtnListener: DialogInterface.OnClickListener?
    ): Dialog {
        // The positive button is tinted with colorFF4C7C. setCancelable(false) stops the back key
        // or an outside tap from dismissing the dialog.
        return CommonDialog.Builder(context)
            .setTitle(titleResId)
            .setMessage(msgResId)
            .setPositiveButton(
                positiveTextResId,
                R.color.colorFF4C7C,
                positiveBtnListener
            )
            .setSubMessage(subMsgResId)
            .setCancelable(false)
            .setBackground(ContextCompat.getDrawable(context, R.drawable.dialog_lover_read_destroy_bg))
            .create()
    }

    override fun showDialog(dialog: Dialog?) {
        // A null dialog is ignored, so callers can pass a dialog that was never created.
        dialog?.show()
    }

    override fun createEditableDialog(
        context: Context,
        titleResId: Int,
        hintResId: Int,
        maxLength: Int,
        positiveTextResId: Int,
        positiveBtnListener: (dialog: Dialog, text: String) -> Unit
    ): Dialog {
        // The edit field starts empty and its input is capped at maxLength. The OnTextSaveListener
        // adapter passes the dialog and the entered text on to the Kotlin lambda. The negative
        // button has a null listener, so it runs no caller code.
        return CommonDialog.Builder(context)
            .setTitle(titleResId)
            .setIsEditDialog(true)
            .setEtHintText(hintResId)
            .setEtContentText("")
            .setMaxLength(maxLength)
            .setPositiveButton(positiveTextResId, CommonDialog.OnTextSaveListener { dialog, text ->
                positiveBtnListener(dialog, text)
            })
        .setPositiveBtnStyleRes(
            R.color.colorFF4C7C,
            R.color.color1AFF4C7C,
            R.color.colorFFFFFFFF,
            R.color.color4DFF4C7C
        )
        .setNegativeButton(R.string.button_text_cancel, null)
        .setBackground(
            ContextCompat.getDrawable(
                context, R.drawable.dialog_lover_read_destroy_bg
            )
        )
        .setEditHeight(60, 260)
        .setCancelable(false)
        .create()
    }

    /**
     * toggleSoftInput flips the current keyboard state; HIDE_NOT_ALWAYS is the flag used when that
     * flip hides it.
     */
    override fun hideInputView(context: Context) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
            0,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }
}
