package com.iflytek.inputmethod.speech.api.entity;

import com.iflytek.inputmethod.speech.api.interfaces.EngineType;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechEntrance;
import com.iflytek.msc.constants.MscType;

/** Settings of the next recognition, filled in by the caller before it starts a session. */
public class RecognizeConfig {
    /** One of the EngineType values. */
    public EngineType mEngineType = EngineType.ENGINE_ONLINE;
    /** Speech language code; 0 is Mandarin. */
    public int mLang;
    /** Where the speech was started from. */
    public SpeechEntrance mSf;
    public MscType mMscType = MscType.other;
    /** Whether partial (progressive) results are shown while speaking. */
    public boolean mIsProgressive;
    public boolean mIsLongVoice;
    public boolean mSupportMultiCand;
    /** Whether the audio comes from the caller (writeAudio) instead of the microphone. */
    public boolean mIsExternalRecord;
    public String mScene;
    public long mClickTime;
    public String mPersonalVoiceCloudId;
    public String mInputPackage;
}
