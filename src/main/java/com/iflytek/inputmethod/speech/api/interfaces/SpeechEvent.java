/*
 * Enumerates two speech events, each described by its own comment.
 */
package com.iflytek.inputmethod.speech.api.interfaces;

public enum SpeechEvent {
    /** 第一块音频数据出现 */
    FIRST_AUDIO_DATA_OCCUR,

    /** 短语音弱网模式下启动aitalk识别 */
    START_AITALK_RECOGINZE_ON_WEAK_NET_IN_SHOR_VOICE
}
