package com.iflytek.inputmethod.depend.assist.services;

/**
 * The clipboard, as other processes reach it; published under this interface's name.
 */
public interface IRemoteClipBoard {
}
