package com.iflytek.inputmethod.depend.input.emoji.constants;

import com.iflytek.inputmethod.common.util.Environment;

import java.io.File;

/**
 * Places of the expression data on external storage.
 */
public final class ExpDataConstant {

    private ExpDataConstant() {
    }

    /** The folder that holds the expression pictures newly saved by the user. */
    public static String getSdcardExpressionPictureNewDir() {
        return Environment.getSdcardFlyImePath() + "expression" + File.separator + "picture_new";
    }
}
