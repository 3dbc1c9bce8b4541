package com.iflytek.inputmethod.imecore.api;

import com.iflytek.inputmethod.input.manager.ImeCoreService;

/**
 * The input method core's manager: set up with the core service, it hands out the dispatchers
 * through which the input method's lifecycle and events reach their listeners.
 */
public interface IImeCoreManager {

    void init(ImeCoreService imeCoreService);

    ImeLifecycleDispatcher getLifecycleDispatcher();

    ImeEventDispatcher getEventDispatcher();
}
