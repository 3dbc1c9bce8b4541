package com.iflytek.inputmethod.speech.api.util;

/**
 * The camera frame that multi-modal (lip) recognition reads: the preview callback copies each
 * NV21 preview frame in here. Sized for a preview up to 1920x1080.
 */
public final class MMrecCamDataEntity {

    public static final byte[] mCameraData = new byte[1920 * 1080 * 3 / 2];

    private MMrecCamDataEntity() {
    }
}
