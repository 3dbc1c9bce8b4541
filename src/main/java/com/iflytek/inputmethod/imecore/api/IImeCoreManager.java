package com.iflytek.inputmethod.imecore.api;

import com.iflytek.inputmethod.depend.main.services.IImeCore;

/**
 * The input method core's manager: set up with the input method core, it hands out the dispatchers
 * through which the input method's lifecycle and events reach their listeners.
 */
public interface IImeCoreManager {

    void init(IImeCore imeCore);

    ImeLifecycleDispatcher getLifecycleDispatcher();

    ImeEventDispatcher getEventDispatcher();
}
