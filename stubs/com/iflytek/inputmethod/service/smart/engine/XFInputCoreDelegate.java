/*
 * Stand-in for the native decoding engine (generalcore): the delegate the engine calls back into.
 * The stand-in engine makes no calls back, so the delegate needs no members here.
 */
package com.iflytek.inputmethod.service.smart.engine;

public interface XFInputCoreDelegate {
}
