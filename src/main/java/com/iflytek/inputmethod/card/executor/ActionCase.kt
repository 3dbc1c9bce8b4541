package com.iflytek.inputmethod.card.executor

import com.iflytek.inputmethod.card.ILiveDataHolder

/**
 * One action a card can ask for (registered under its use case): it runs with the action's
 * parameters and publishes its results through the card model's LiveData.
 */
interface ActionCase {
    fun exec(execParams: ExecParams, liveDataHolder: ILiveDataHolder)
}
