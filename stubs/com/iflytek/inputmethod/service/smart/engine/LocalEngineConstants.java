/*
 * Stand-in for the native decoding engine (generalcore): its constants. The stand-in ships no
 * neural-network engine library, so no library checksums are known.
 */
package com.iflytek.inputmethod.service.smart.engine;

public final class LocalEngineConstants {

    /** Checksums of the neural-network engine libraries that may be loaded. */
    public static final String[] RNN_ENGINE_MD5 = new String[0];

    private LocalEngineConstants() {
    }
}
