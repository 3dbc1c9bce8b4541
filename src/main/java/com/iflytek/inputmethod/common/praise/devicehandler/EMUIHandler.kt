/*
 * Routes praise-guide requests on EMUI devices to one processor per PraiseManager.Type, created on
 * first use and cached so later requests reuse the same instance. handleDevice fetches the
 * processor and calls processIfNeeded, whose inherited gating and counting decide whether process
 * runs. Download and share types show a dialog directly. Pop-window types hand the dialog to the
 * IImeShow service, and USER_PHRASE uses IMELineProcessor. Every dialog is built with the EMUI
 * device constant.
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

public class EMUIHandler : IDeviceHandler {
    /**
     * Written only by get and keyed by type, so each type has at most one processor for the life
     * of this handler.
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

        // The when is an expression with no else branch, so it must name every Type value; the
        // first argument is the stored count at which process runs, 3 for USER_PHRASE, 2 for
        // POST_AS and 1 for the rest.
        processor = when (type) {
            PraiseManager.Type.SKIN_DOWNLOAD ->
            {
                EMUIProcessor(1, type)
            }

            PraiseManager.Type.SKIN_SHARE ->
            {
                EMUIProcessor(1, type)
            }

            PraiseManager.Type.FONT_SHARE ->
            {
                EMUIProcessor(1, type)
            }

            PraiseManager.Type.EXPRESSION_SHARE ->
            {
                EMUIProcessor(1, type)
            }

            PraiseManager.Type.USER_PHRASE ->
            {
                IMELineProcessor(3, type)
            }

            PraiseManager.Type.WECHAT_FRIEND ->
            {
                EMUIPopWindowProcessor(1, type)
            }

            PraiseManager.Type.GOOD_COMMEND_AS ->
            {
                EMUIPopWindowProcessor(1, type)
            }

            PraiseManager.Type.POST_AS ->
            {
                EMUIPopWindowProcessor(2, type)
            }
        }

        arrayMap[type] = processor
        return processor
    }

    class EMUIProcessor(shouldShowCount: Int, type: PraiseManager.Type) : com.iflytek.inputmethod.common.praise.processor.newprocessor.BaseProcessor(shouldShowCount, type) {
        private var dialog: Dialog?

        init {
            this.dialog = null
        }

        public override fun process(context: Context) {
            dialog = PraiseDialogUtils.createPraiseDialog(context, this.type, PraiseManager.Device.EMUI)
            // Shown only when createPraiseDialog returned non-null; the field holds the newest
            // dialog, replacing the one from an earlier call.
            dialog?.show()

            LogHelper.logGuideShow(this.type.dFrom)
        }
    }

    class EMUIPopWindowProcessor(shouldShowCount: Int, type: PraiseManager.Type) : com.iflytek.inputmethod.common.praise.processor.newprocessor.BaseProcessor(shouldShowCount, type) {

        public override fun process(context: Context) {
            val imeShow = FIGI.getBundleContext().getServiceSync(IImeShow::class.java.name) as IImeShow
            val dialog = PraiseDialogUtils.createPraiseDialog(context, this.type, PraiseManager.Device.EMUI)
            // Displayed through the IImeShow service, looked up synchronously from the FIGI bundle
            // context, instead of calling show() on the dialog itself.
            imeShow.showDialog(dialog, true)

            LogHelper.logGuideShow(this.type.dFrom)
        }
    }
}
