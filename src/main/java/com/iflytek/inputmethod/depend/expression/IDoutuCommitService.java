/*
 * Declares the service that commits a picture file into the editor, reports whether committing is
 * supported and its current type, and is released when no longer used.
 */
package com.iflytek.inputmethod.depend.expression;

import com.iflytek.inputmethod.common.view.dialog.IDialogCallback;
import com.iflytek.inputmethod.depend.input.expression.DoutuCommitResultCallback;

/**
 * Sends a meme picture into the editor's chat app.
 */
public interface IDoutuCommitService {

    void commitPicture(String imagePath, boolean sendPictureToWx, DoutuCommitResultCallback callback,
                       IDialogCallback dialogCallback, boolean isAutoSend, boolean closeGuide);

    boolean isSupportCommit();

    int getCurrentType();

    void release();
}
