package com.iflytek.inputmethod.depend.input.expression;

import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;

/**
 * Told whether a picture was removed from the user's saved memes.
 */
public interface DoutuRemoveCallback {

    void onRemoveSuccess(ExpPictureData picture);

    void onRemoveFail(ExpPictureData picture);
}
