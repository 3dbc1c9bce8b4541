package com.iflytek.inputmethod.voiceassist;

/**
 * The voice assistant service that the main bundle publishes and recycles when it stops.
 */
public interface IVoiceAssist {

    void recycle();
}
