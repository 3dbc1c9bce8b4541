package com.iflytek.inputmethod.voiceassist;

/**
 * The voice assistant service that the main bundle publishes.
 */
public interface IVoiceAssist {
}
