/*
 * Stand-in for the native decoding engine (generalcore): sentence association. A request with the
 * sentences found before (the program's cache) answers them; one without answers what the user
 * dictionary's words go on with after the typed input (XFInputResMgr). As the engine answers once
 * its lookup is done, it tells its delegate on a host timer it sets (status 2: none), and the result
 * holds the sentences as candidates, each with its code (in traditional characters while the
 * traditional setting is on, as XFInputDefaultCore writes candidates).
 */
package com.iflytek.inputmethod.service.smart.engine;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public final class XFInputExtendCore {

    private static final int STATUS_FOUND = 0;
    private static final int STATUS_NONE = 2;
    /** The parameter of the host timer on which the answer is told. */
    static final int TIMER_ANSWER = 1;

    private static final List<String> SENTENCES = new ArrayList<>();
    private static final List<String> CODES = new ArrayList<>();

    private XFInputExtendCore() {
    }

    public static synchronized int nativeSentenceAssociate(String input, String[] words, String[] codes) {
        SENTENCES.clear();
        CODES.clear();
        if (words != null) {
            for (int i = 0; i < words.length; i++) {
                SENTENCES.add(words[i]);
                CODES.add(codes != null && i < codes.length && codes[i] != null ? codes[i] : "");
            }
        } else {
            SENTENCES.addAll(XFInputResMgr.continuations(input));
            CODES.addAll(SENTENCES);
        }
        XFInputCommonWork work = XFInputCoreRegister.commonWork();
        if (work != null) {
            work.startOnceTimer(0, TIMER_ANSWER);
        }
        return 0;
    }

    /** Tells the delegate whether the last request has an answer. */
    static void answer() {
        int status;
        synchronized (XFInputExtendCore.class) {
            status = SENTENCES.isEmpty() ? STATUS_NONE : STATUS_FOUND;
        }
        XFInputCoreDelegate delegate = XFInputCoreRegister.delegate();
        if (delegate != null) {
            delegate.onSentenceAssociateUpdate(status);
        }
    }

    /** The sentences as a candidate list (field 10); no bytes when there are none. */
    public static synchronized int nativeSentenceAssociateGetResult(byte[] out) {
        if (SENTENCES.isEmpty()) {
            return 0;
        }
        return XFInputDefaultCore.write(XFInputDefaultCore.field(new ByteArrayOutputStream(), 82,
                XFInputDefaultCore.candidates(SENTENCES, CODES, 0, 0)).toByteArray(), out);
    }
}
