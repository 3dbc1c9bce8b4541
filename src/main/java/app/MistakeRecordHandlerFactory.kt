/*
 * Creates a MistakeRecordHandler from this factory, whose public recordHelper field holds the
 * MistakeClickRecordImpl passed in.
 */
package app

import com.iflytek.inputmethod.common.view.mistake.MistakeClickRecordImpl
import com.iflytek.inputmethod.common.view.mistake.MistakeRecordHandler

/**
 * 误触记录 Handler 工厂。
 */
class MistakeRecordHandlerFactory(
    val recordHelper: MistakeClickRecordImpl
) {
    fun createRecordHandler(): MistakeRecordHandler {
        return MistakeRecordHandler(this)
    }
}
