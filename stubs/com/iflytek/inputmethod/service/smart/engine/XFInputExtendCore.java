/*
 * Stand-in for the native decoding engine (generalcore): sentence association. It keeps the
 * last request; having no language model, it associates nothing.
 */
package com.iflytek.inputmethod.service.smart.engine;

public final class XFInputExtendCore {

    private static String lastInput;

    private XFInputExtendCore() {
    }

    public static synchronized int nativeSentenceAssociate(String input, String[] words, String[] codes) {
        lastInput = input;
        return 0;
    }

    /** No associated sentence: no result bytes. */
    public static synchronized int nativeSentenceAssociateGetResult(byte[] out) {
        return 0;
    }
}
