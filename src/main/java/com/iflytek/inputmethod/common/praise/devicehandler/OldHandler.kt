package com.iflytek.inputmethod.common.praise.devicehandler

import android.content.Context
import android.support.v4.util.ArrayMap

import com.iflytek.inputmethod.common.praise.PraiseManager
import com.iflytek.inputmethod.common.praise.processor.Processor
import com.iflytek.inputmethod.common.praise.processor.newprocessor.IMELineProcessor

/**
 * Devices without a maker's praise dialog (OPPO, vivo): every type only raises the guide line in
 * the keyboard, at the same counts the MIUI and EMUI handlers use. One processor per type, cached.
 */
public class OldHandler : IDeviceHandler {
    private val arrayMap = ArrayMap<PraiseManager.Type, Processor>()

    override fun handleDevice(context: Context, type: PraiseManager.Type, isNormalKeyboard: Boolean) {
        var processor = arrayMap[type]
        if (processor == null) {
            processor = when (type) {
                PraiseManager.Type.USER_PHRASE -> IMELineProcessor(3, type)
                PraiseManager.Type.POST_AS -> IMELineProcessor(2, type)
                else -> IMELineProcessor(1, type)
            }
            arrayMap[type] = processor
        }
        processor.processIfNeeded(context, isNormalKeyboard)
    }
}
