/*
 * Picks and caches one praise-guide processor per PraiseManager.Type for MIUI devices, then hands
 * each request to that processor's processIfNeeded. The shared base class decides from config,
 * keyboard state and a stored count whether the processor's process step runs. Plain processors
 * show the dialog themselves, and pop-window processors pass it to the IImeShow service.
 * USER_PHRASE only sets a run-config flag, and all dialogs are created with the MIUI device
 * constant.
 */
package com.iflytek.inputmethod.common.praise.devicehandler

import android.app.Dialog
import android.content.Context
import android.support.v4.util.ArrayMap

import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.common.praise.LogHelper
import com.iflytek.inputmethod.common.praise.PraiseManager
import com.iflytek.inputmethod.common.praise.processor.Processor
import com.iflytek.inputmethod.common.praise.processor.newprocessor.IMELineProcessor
import com.iflytek.inputmethod.common.praise.processor.newprocessor.PraiseDialogUtils
import com.iflytek.inputmethod.depend.main.services.IImeShow

public class MIUIHandler : IDeviceHandler {
    /**
     * Lazily filled by get; because it is never cleared, a processor built for a type stays in use
     * for as long as this handler exists.
     */
    private val arrayMap = ArrayMap<PraiseManager.Type, Processor>()

    override fun handleDevice(context: Context, type: PraiseManager.Type, isNormalKeyboard: Boolean) {
        val processor = get(type)
        processor.processIfNeeded(context, isNormalKeyboard)
    }

    // 按类型缓存对应的处理器，不存在时创建
    private fun get(type: PraiseManager.Type): Processor {
        var processor = arrayMap[type]
        if (processor != null) {
            return processor
        }

        // Being an exhaustive when expression, it needs a branch for every Type value; the number
        // passed is the count that must be reached before process runs, for example 2 for POST_AS.
        processor = when (type) {
            PraiseManager.Type.SKIN_DOWNLOAD ->
                MIUIProcessor(1, type)

            PraiseManager.Type.SKIN_SHARE ->
                MIUIProcessor(1, type)

            PraiseManager.Type.FONT_SHARE ->
                MIUIProcessor(1, type)

            PraiseManager.Type.EXPRESSION_SHARE ->
                MIUIProcessor(1, type)

            PraiseManager.Type.USER_PHRASE ->
                IMELineProcessor(3, type)

            PraiseManager.Type.WECHAT_FRIEND ->
                MIUIPopWindowProcessor(1, type)

            PraiseManager.Type.GOOD_COMMEND_AS ->
                MIUIPopWindowProcessor(1, type)

            PraiseManager.Type.POST_AS ->
                MIUIPopWindowProcessor(2, type)
        }

        arrayMap[type] = processor
        return processor
    }

    class MIUIProcessor(shouldShowCount: Int, type: PraiseManager.Type) : com.iflytek.inputmethod.common.praise.processor.newprocessor.BaseProcessor(shouldShowCount, type) {
        private var dialog: Dialog?

        init {
            this.dialog = null
        }

        public override fun process(context: Context) {
            dialog = PraiseDialogUtils.createPraiseDialog(context, this.type, PraiseManager.Device.MIUI)
            // The dialog is shown only if one was created, and the field keeps only the most
            // recent instance.
            dialog?.show()

            LogHelper.logGuideShow(this.type.dFrom)
        }
    }

    class MIUIPopWindowProcessor(shouldShowCount: Int, type: PraiseManager.Type) : com.iflytek.inputmethod.common.praise.processor.newprocessor.BaseProcessor(shouldShowCount, type) {

        public override fun process(context: Context) {
            val imeShow = FIGI.getBundleContext().getServiceSync(IImeShow::class.java.name) as IImeShow

            val dialog = PraiseDialogUtils.createPraiseDialog(context, this.type, PraiseManager.Device.MIUI)
            // Unlike MIUIProcessor, this does not call show() directly but passes the dialog to
            // the IImeShow service obtained from FIGI.
            imeShow.showDialog(dialog, true)

            LogHelper.logGuideShow(this.type.dFrom)
        }
    }
}
