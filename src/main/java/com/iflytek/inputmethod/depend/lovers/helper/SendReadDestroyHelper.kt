/*
 * Runs the flow for sending a read-destroy message. A keyboard origin only launches an activity by
 * class name. Other origins show a one-time tip, then an editable dialog, then a loading dialog.
 * While the loading dialog is shown, recMessageListener waits for a send result whose id matches
 * msgId. All dialogs come from the optional LoverDialogListener, so with a null listener nothing
 * is shown. The IMainProcess service bound in init serves updateSuperscript, and release()
 * dismisses the dialogs and unbinds.
 */
package com.iflytek.inputmethod.depend.lovers.helper

import android.content.Context
import android.content.Intent
import android.app.Dialog
import android.text.TextUtils
import app.R
import app.RecMessageListenerRemover
import app.SendReadDestroyConfirmListener
import app.SendReadDestroyStarter
import app.SendingDialogShower
import com.iflytek.common.util.display.ToastUtils
import com.iflytek.figi.FIGI
import com.iflytek.figi.osgi.BundleServiceListener
import com.iflytek.inputmethod.common.util.AppUtil
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.datacollect.LogAgent
import com.iflytek.inputmethod.depend.lovers.entities.MessageInfo
import com.iflytek.inputmethod.depend.lovers.listener.LoverDialogListener
import com.iflytek.inputmethod.depend.lovers.listener.MessageListener
import com.iflytek.inputmethod.depend.main.services.IMainProcess

/**
 * 发送阅后即焚消息逻辑
 */
class SendReadDestroyHelper(val from: Int = LoverInteractHelper.FROM_KEYBOARD,
    val listener: LoverDialogListener? = null) {

    companion object {

        /**
         * This is the activity that sendMsg starts, by name, when the origin is the keyboard.
         */
        const val SEND_CLASS_NAME = "com.iflytek.inputmethod.lovers.activity.LoverSendReadDestroyActivity"

        const val SHOW_CLASS_NAME = "com.iflytek.inputmethod.lovers.activity.LoverShowReadDestroyActivity"

        /**
         * The limit is passed to the editable dialog and checked again before sending. For
         * example, 501 characters shows a toast and sends nothing.
         */
        private const val MAX_LENGTH = 500
    }

    /**
     * Each of the three dialogs is held so that it can be dismissed on replacement or in
     * release().
     */
    private var readDestroyTipDialog: Dialog? = null

    private var readDestroyDialog: Dialog? = null

    private var readDestroySendingDialog: Dialog? = null

    /**
     * This field is not assigned in this class. Only send results whose messageId equals it are
     * handled.
     */
    @JvmField
    var msgId = ""

    /**
     * A connected service of any other type leaves mainProcess null. A disconnect does not clear
     * the stored reference.
     */
    private val mMainServiceListener by lazy {
        object : BundleServiceListener {
            override fun onServiceConnected(name: String?, service: Any?, state: Int) {
                mainProcess = service as? IMainProcess
            }

            override fun onServiceDisconnected(name: String?, state: Int) {
            }
        }
    }

    /**
     * Keyboard-origin instances never bind, so mainProcess stays null and updateSuperscript does
     * nothing for them.
     */
    init {
        if (from != LoverInteractHelper.FROM_KEYBOARD) {
            FIGI.getBundleContext().bindService(IMainProcess::class.java.name, mMainServiceListener)
        }
    }

     fun sendMsg(context: Context) {
        if (from == LoverInteractHelper.FROM_KEYBOARD) {
            val intent = Intent()
            intent.setClassName(context, SEND_CLASS_NAME)
            context.startActivity(intent)
        } else {
            showReadDestroyTip(context)
        }
    }

     fun showReadDestroyTip(context: Context) {
        // The flag is set before the tip is built, so the tip appears only once even if it is
        // closed without confirming. Every later call goes straight to the editable dialog.
        if (!RunConfig.getBoolean("key_lover_read_destroy_tip", false)) {
            RunConfig.setBoolean("key_lover_read_destroy_tip", true)
            readDestroyTipDialog = listener?.createSingleBtnDialog(context, R.string.lover_interact_function_burn_after_reading,
                R.string.lover_read_destroy_content, R.string.lover_read_destroy_describe, R.string.i_got_it,
                SendReadDestroyConfirmListener(this, context))
            listener?.showDialog(readDestroyTipDialog)
        } else {
            sendReadDestroyMsg(context)
        }
    }

     fun sendReadDestroyMsg(context: Context) {
        // LoverHelper is asked to connect before the edit dialog opens, and any earlier edit
        // dialog is dismissed so that only one is held.
        LoverHelper.instance.connect()
        readDestroyDialog?.dismiss()
        readDestroyDialog = listener?.createEditableDialog(context, R.string.lover_interact_function_burn_after_reading,
            R.string.lover_read_destroy_hint, MAX_LENGTH, R.string.lover_read_destroy_send,
            SendingDialogShower(this, context))
        listener?.showDialog(readDestroyDialog)
    }

     fun showReadDestroyMsgSendingDialog(context: Context, text: String) {
        // The length is checked before any logging or UI change, so text that is too long leaves
        // the edit dialog and its input in place.
        if (text.length > MAX_LENGTH) {
            ToastUtils.show(context, R.string.lover_read_destroy_length_tip, false)
            return
        }
        logSendClick()
        listener?.hideInputView(context)
        readDestroySendingDialog?.dismiss()
        // If createLoadingDialog returns null, no message listener is registered and nothing is
        // sent.
        readDestroySendingDialog = listener?.createLoadingDialog(context)
        readDestroySendingDialog?.run {
            // The listener is registered before the dialog is shown. The show and dismiss
            // callbacks both receive this helper and the text.
            LoverHelper.instance.addMessageListener(recMessageListener)
            setOnDismissListener(RecMessageListenerRemover(this@SendReadDestroyHelper, text))
            setOnShowListener(SendReadDestroyStarter(this@SendReadDestroyHelper, text))
            listener?.showDialog(this)
        }
    }

    private var mainProcess: IMainProcess? = null
     val recMessageListener by lazy {
        object : MessageListener {
            override fun onSendMessage(code: Int, message: MessageInfo) {
                // Results for other message ids are ignored, and the loading dialog stays open for
                // them.
                if (TextUtils.equals(message.messageId, msgId)) {
                    readDestroySendingDialog?.dismiss()
                    // A code of 0 means success: the listener unregisters itself and the edit
                    // dialog closes. Any other code toasts getSendFailError(code) and leaves both
                    // the listener and the edit dialog in place. Both toasts use the application
                    // context.
                    if (code != 0) {
                        ToastUtils.show(AppUtil.getApplication(),
                            LoverHelper.instance.getSendFailError(code), false)
                    } else {
                        ToastUtils.show(AppUtil.getApplication(),
                            R.string.lover_read_destroy_send_success, false)
                        LoverHelper.instance.removeMessageListener(this)
                        readDestroyDialog?.dismiss()
                    }
                }
            }

            override fun onRecMessage(message: MessageInfo) {
            }
        }
    }

     /**
      * This call does nothing until the service has connected.
      */
     fun updateSuperscript() {
        mainProcess?.updateSuperscript()
    }

     /**
      * All three dialogs are dismissed first, and then the service listener is unbound.
      */
     fun release() {
        readDestroyDialog?.dismiss()
        readDestroySendingDialog?.dismiss()
        readDestroyTipDialog?.dismiss()
        FIGI.getBundleContext().unBindService(mMainServiceListener)
    }

    /**
     * The origin is logged as its decimal string.
     */
    private fun logSendClick() {
        LogAgent.collectOpLog("FT58718", mutableMapOf("d_from" to from.toString()))
    }
}
