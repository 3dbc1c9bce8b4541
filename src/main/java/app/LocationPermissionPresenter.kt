/*
 * Acts as an input gate that asks the user to turn on location. Each canProceed call logs the
 * request, builds a dialog and tries to show it through the smart assistant display, returning
 * whether it appeared. Both buttons store the user's choice under bx_key_location_ensure, log it
 * and dismiss the dialog; the open button then goes to the location permission screen. The shared
 * dialogShowing flag is raised only when the dialog shows, and each button or a cancel lowers it.
 */
package app

import android.app.Dialog
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.common.view.dialog.DialogUtils
import com.iflytek.libdynamicpermission.external.RequestPermissionHelper

class LocationPermissionPresenter(private val assistContext: AssistContextImpl) : InputGate {
    override fun canProceed(userInput: Boolean): Boolean {
        val opLogger = assistContext.getOpLogger()
        // d_type records whether the request came from user input (1) or not (2).
        opLogger.collectOpLog("FT99071", MapUtils.create().append(
            "d_pkg", assistContext.getImeInput().getCurrentPackageName()).append("d_type", if (userInput) "1" else "2").map())

        val dialogView = LayoutInflater.from(assistContext.getContext()).inflate(R.layout.sa_request_location_dialog, null)
        // After two or more denials of permission 4, the default message is replaced by the
        // helper's denied text for that permission.
        val locationPermissionTimes = RequestPermissionHelper.permissionDeniedTimes(4)
        if (locationPermissionTimes >= 2) {
            val messageText = dialogView.findViewById<TextView>(R.id.tv_location_message)
            messageText?.setText(RequestPermissionHelper.permissionDeniedMessage(4, assistContext.getContext()))
        }

        val dialog = DialogUtils.createDialog(assistContext.getContext(), dialogView, false, true)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        dialogView.findViewById<View>(R.id.btn_say_later)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                assistContext.getDataStore().putBoolean("bx_key_location_ensure", false)

                val opLogger = assistContext.getOpLogger()
                opLogger.collectOpLog("FT99072", MapUtils.create().append(
                    "d_pkg", assistContext.getImeInput().getCurrentPackageName()).append("d_type", "2").map())

                // dismiss also fires the dismiss listener below, so a button press logs twice:
                // once with its own d_type and once with 3.
                dialog.dismiss()
                assistContext.getResources().dialogShowing = false
            }
        })

        dialogView.findViewById<View>(R.id.btn_open_location)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                assistContext.getDataStore().putBoolean("bx_key_location_ensure", true)

                val opLogger = assistContext.getOpLogger()
                opLogger.collectOpLog("FT99072", MapUtils.create().append(
                    "d_pkg", assistContext.getImeInput().getCurrentPackageName()).append("d_type", "1").map())

                dialog.dismiss()
                assistContext.getResources().dialogShowing = false

                val smartDisplay = assistContext.getSmartAssistantDisplay()
                // The flag is already cleared here; with no display, the choice stays stored but
                // no screen opens.
                smartDisplay?.showLocationPermissionActivity()
            }
        })

        // Runs on every close, whether by a button, the back key or an outside touch.
        dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface) {
                val opLogger = assistContext.getOpLogger()
                opLogger.collectOpLog("FT99072", MapUtils.create().append(
                    "d_pkg", assistContext.getImeInput().getCurrentPackageName()).append("d_type", "3").map())
            }
        })

        dialog.setOnCancelListener(object : DialogInterface.OnCancelListener {
            override fun onCancel(dialog: DialogInterface) {
                // The dismiss listener logs d_type "3"; cancelling only clears the flag.
                assistContext.getResources().dialogShowing = false
            }
        })

        var shown = false
        val smartDisplay = assistContext.getSmartAssistantDisplay()
        if (smartDisplay != null) {
            shown = smartDisplay.showDialog(dialog)
        }
        if (shown) {
            // Left unset when showing fails, so a false return leaves no flag to clear.
            assistContext.getResources().dialogShowing = true
        }
        return shown
    }
}
