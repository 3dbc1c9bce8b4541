package com.iflytek.inputmethod.common.praise.devicehandler

import android.content.Context

import com.iflytek.inputmethod.common.praise.PraiseManager

/**
 * Handles a praise guide event of one type on one maker's devices.
 */
public interface IDeviceHandler {

    fun handleDevice(context: Context, type: PraiseManager.Type, isNormalKeyboard: Boolean)
}
