/*
 * Gates and counts praise-guide showings for one type. processIfNeeded returns early when the
 * BlcConfig value for the type's key is 0, then compares the count kept by CountManager with
 * shouldShowCount. Subclasses supply only process, which runs when the two are equal.
 */
package com.iflytek.inputmethod.common.praise.processor.newprocessor

import android.content.Context

import com.iflytek.inputmethod.common.praise.CountManager
import com.iflytek.inputmethod.common.praise.PraiseManager
import com.iflytek.inputmethod.common.praise.processor.Processor
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig

public abstract class BaseProcessor(public val shouldShowCount: Int, public val type: PraiseManager.Type) : Processor() {

    override fun processIfNeeded(context: Context, isNormalKeyboard: Boolean) {
        // SKIN_SHARE, FONT_SHARE and EXPRESSION_SHARE read the same key; only WECHAT_FRIEND,
        // GOOD_COMMEND_AS and POST_AS also stop when isNormalKeyboard is false.
        when (this.type) {
            PraiseManager.Type.SKIN_DOWNLOAD ->
                if (BlcConfig.getConfigValue("010355") == 0) {
                    return
                }

            PraiseManager.Type.SKIN_SHARE ->
                if (BlcConfig.getConfigValue("010356") == 0) {
                    return
                }

            PraiseManager.Type.FONT_SHARE ->
                if (BlcConfig.getConfigValue("010356") == 0) {
                    return
                }

            PraiseManager.Type.EXPRESSION_SHARE ->
                if (BlcConfig.getConfigValue("010356") == 0) {
                    return
                }

            PraiseManager.Type.USER_PHRASE ->
                if (BlcConfig.getConfigValue("010351") == 0) {
                    return
                }

            PraiseManager.Type.WECHAT_FRIEND ->
                if (BlcConfig.getConfigValue("010352") == 0 || !isNormalKeyboard) {
                    return
                }

            PraiseManager.Type.GOOD_COMMEND_AS ->
                if (BlcConfig.getConfigValue("010353") == 0 || !isNormalKeyboard) {
                    return
                }

            PraiseManager.Type.POST_AS ->
                if (BlcConfig.getConfigValue("010354") == 0 || !isNormalKeyboard) {
                    return
                }
        }

        var stiCount = CountManager.getTypeCount(this.type)
        if (stiCount == this.shouldShowCount) {
            // Runs before the update below, so an exception thrown here leaves the stored count
            // unchanged.
            this.process(context)
        }

        // 次数未超过需要展示的次数时，计数加1
        if (stiCount < this.shouldShowCount || stiCount == this.shouldShowCount) {
            // With shouldShowCount 2, a stored 1 becomes 2 without showing; the next call sees 2,
            // runs process and stores 3; from then on 3 exceeds 2, so neither process nor the
            // update runs.
            stiCount++
            CountManager.update(stiCount, this.type)
        }
    }
}
