package com.iflytek.inputmethod.common.praise.processor.newprocessor

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context

import app.R
import com.iflytek.inputmethod.common.praise.PraiseManager
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils

/**
 * Builds the praise dialog shown on MIUI and EMUI devices: it asks the user to rate the input
 * method and, on yes, opens its page in the device's market.
 */
public object PraiseDialogUtils {

    @JvmStatic
    fun createPraiseDialog(context: Context, type: PraiseManager.Type, device: PraiseManager.Device): Dialog? {
        val message = when (type) {
            PraiseManager.Type.SKIN_DOWNLOAD -> R.string.praise_message_skin
            PraiseManager.Type.SKIN_SHARE, PraiseManager.Type.FONT_SHARE, PraiseManager.Type.EXPRESSION_SHARE -> R.string.praise_message_share
            else -> R.string.praise_message_common
        }
        val appContext = context.applicationContext
        return AlertDialog.Builder(context)
            .setTitle(if (device == PraiseManager.Device.MIUI) R.string.praise_title_miui else R.string.praise_title)
            .setMessage(message)
            .setPositiveButton(R.string.praise_ok) { dialog, _ ->
                dialog.dismiss()
                CommonSettingUtils.launchMarketGrade(appContext, appContext.packageName)
            }
            .setNegativeButton(R.string.praise_cancel) { dialog, _ -> dialog.dismiss() }
            .create()
    }
}
