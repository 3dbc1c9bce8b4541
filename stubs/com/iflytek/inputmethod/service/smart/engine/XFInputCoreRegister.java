/*
 * Stand-in for the native decoding engine (generalcore): the registry of its callbacks. The
 * stand-in keeps what it is given; sentence association sets a host timer and calls the delegate
 * back.
 */
package com.iflytek.inputmethod.service.smart.engine;

import com.iflytek.inputmethod.smartengine.engine.listener.EngineListener;

public final class XFInputCoreRegister {

    private static volatile Object commonWork;
    private static volatile XFInputCoreDelegate delegate;
    private static volatile EngineListener phnListener;

    private XFInputCoreRegister() {
    }

    public static void nativeRegistCommonWork(Object work) {
        commonWork = work;
    }

    public static void nativeSetInputCoreDelegate(XFInputCoreDelegate coreDelegate) {
        delegate = coreDelegate;
    }

    static XFInputCoreDelegate delegate() {
        return delegate;
    }

    static XFInputCommonWork commonWork() {
        return commonWork instanceof XFInputCommonWork ? (XFInputCommonWork) commonWork : null;
    }

    public static void nativeSetPhnListener(EngineListener listener) {
        phnListener = listener;
    }
}
