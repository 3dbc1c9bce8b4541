/*
 * Dispatches an ExecParams to the ActionCase registered under its useCase string and passes the
 * live data holder along; cases are added, replaced per key, or removed through the internal
 * methods.
 */
package com.iflytek.inputmethod.card.executor

import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.card.ILiveDataHolder
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper

class ActionExecutor {

    private val mActionCaseMap = LinkedHashMap<String, ActionCase>()

    fun exec(execParams: ExecParams, liveDataHolder: ILiveDataHolder) {
        val actionCase = mActionCaseMap[execParams.useCase]
        if (actionCase != null) {
            actionCase.exec(execParams, liveDataHolder)
        } else {
            val e = IllegalArgumentException("can't not find action case(type=${execParams.useCase})")
            // An unknown use case throws only when debug logging is on; otherwise the exception is
            // handed to CrashHelper.
            if (Logging.isDebugLogging()) {
                throw e
            } else {
                CrashHelper.throwCatchException(e)
            }
        }
    }

    internal fun addActionCase(caseType: String, actionCase: ActionCase) {
        mActionCaseMap[caseType] = actionCase
    }

    internal fun removeActionCase(caseType: String) {
        mActionCaseMap.remove(caseType)
    }
}
