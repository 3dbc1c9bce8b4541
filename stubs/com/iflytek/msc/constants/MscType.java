/*
 * Stand-in for the maker's speech SDK constant (com.iflytek.msc): the kind of text field a
 * recognition is for, which the recognizer uses to pick its language model.
 */
package com.iflytek.msc.constants;

public enum MscType {
    other,
    sms,
    contact,
    keyword,
    graydouble
}
