package com.iflytek.inputmethod.depend.input.doutu;

/**
 * Outcome of making a meme picture: the code (2 when the picture is ready) and the info that goes
 * with it (the picture's path).
 */
public class Result {

    public int mCode;
    public String mInfo;
}
