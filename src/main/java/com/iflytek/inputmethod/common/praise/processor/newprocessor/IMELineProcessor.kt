/*
 * Processor whose action only sets RunConfig's need-show-guide-new-line flag to true, with the
 * gating and counting inherited from BaseProcessor.
 */
package com.iflytek.inputmethod.common.praise.processor.newprocessor

import android.content.Context

import com.iflytek.inputmethod.common.praise.PraiseManager
import com.iflytek.inputmethod.depend.config.settings.RunConfig

public class IMELineProcessor(shouldShowCount: Int, type: PraiseManager.Type) : BaseProcessor(shouldShowCount, type) {

    public override fun process(context: Context) {
        RunConfig.setNeedShowGuideNewLine(true)
    }
}
