package com.iflytek.inputmethod.depend.lovers.listener

import com.iflytek.inputmethod.depend.lovers.entities.LoverInfo

/**
 * In-process callback for a change of the bound lover; loverInfo is null when nobody is bound.
 */
interface LoverStateListener {

    fun onLoverInfoChange(loverInfo: LoverInfo?, type: Int)
}
