package com.iflytek.inputmethod.depend.input.clipboard;

import android.os.Binder;

import com.iflytek.inputmethod.depend.assist.services.IRemoteClipBoard;

/**
 * The input bundle's binder for {@link IRemoteClipBoard}: other processes reach the clipboard
 * service through it.
 */
public class IRemoteClipBoardStub extends Binder implements IRemoteClipBoard {

    private final IClipBoard clipBoard;

    public IRemoteClipBoardStub(IClipBoard clipBoard) {
        this.clipBoard = clipBoard;
    }
}
