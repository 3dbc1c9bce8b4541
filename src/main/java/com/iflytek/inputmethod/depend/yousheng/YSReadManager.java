package com.iflytek.inputmethod.depend.yousheng;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

/**
 * Reads a text aloud through the system's text-to-speech engine. Reading can start once the
 * engine has come up; recycle stops it and releases the engine.
 */
public class YSReadManager implements TextToSpeech.OnInitListener {

    private TextToSpeech textToSpeech;
    private volatile boolean ready;
    private final UtteranceProgressListener progressListener;

    public YSReadManager(Context context, UtteranceProgressListener progressListener) {
        this.progressListener = progressListener;
        textToSpeech = new TextToSpeech(context.getApplicationContext(), this);
    }

    @Override
    public void onInit(int status) {
        ready = status == TextToSpeech.SUCCESS && textToSpeech != null;
        if (ready && progressListener != null) {
            textToSpeech.setOnUtteranceProgressListener(progressListener);
        }
    }

    /**
     * Starts reading {@code text}; {@code queueMode} is TextToSpeech.QUEUE_FLUSH (0) to replace what
     * is being read, QUEUE_ADD (1) to read after it. Returns false when nothing could be started:
     * empty text, an engine that isn't up, or one that refuses.
     */
    public boolean startRead(String text, int queueMode) {
        if (TextUtils.isEmpty(text) || !ready || textToSpeech == null) {
            return false;
        }
        int mode = queueMode == TextToSpeech.QUEUE_ADD ? TextToSpeech.QUEUE_ADD : TextToSpeech.QUEUE_FLUSH;
        return textToSpeech.speak(text, mode, null, String.valueOf(text.hashCode())) == TextToSpeech.SUCCESS;
    }

    public void recycle() {
        ready = false;
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
            textToSpeech = null;
        }
    }
}
