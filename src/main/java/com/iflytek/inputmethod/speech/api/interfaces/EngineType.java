package com.iflytek.inputmethod.speech.api.interfaces;

/**
 * Where speech is recognized: on the server, on the device, or both together.
 */
public enum EngineType {
    ENGINE_ONLINE,
    ENGINE_OFFLINE,
    ENGINE_MIX
}
