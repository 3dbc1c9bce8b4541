/*
 * Receives recorder output for a SpeechAudioManager session. It can dump raw PCM to the session's
 * output stream, hands a copy of each chunk to the session handler and processor, and forwards end
 * and silence-state events to the session callback.
 */
package app;

import java.io.IOException;

class AudioDataListener implements RecorderListener {

    final SpeechAudioManager session;

    AudioDataListener(SpeechAudioManager manager) {
        session = manager;
    }

    @Override
    public void writeAudio(byte[] data, int len) {
        // Chunks that arrive after the session has stopped are dropped entirely.
        if (session.stopped) {
            return;
        }
        if (session.pcmDumpEnabled && !session.dataReceived && session.pcmOutput != null) {
            try {
                long time = System.currentTimeMillis();
                session.pcmOutput.write(data, 0, len);
                session.pcmOutput.flush();
                long time2 = System.currentTimeMillis();
                // A write that blocks for a second or more marks the dump as done
                if (Math.abs(time2 - time) >= 1000) {
                    session.dataReceived = true;
                }
            } catch (IOException ioe) {
            }
        }
        // A fresh array of exactly len bytes is sent, so the message and the processor never see
        // bytes past len.
        byte[] read = new byte[len];
        System.arraycopy(data, 0, read, 0, len);
        if (session.handler != null) {
            // Message what 5 carries the length in arg1 and the copy as obj.
            session.handler.sendMessage(session.handler.obtainMessage(5, len, 0, read));
        }
        session.processor.process(read);
    }

    @Override
    public void onEnd() {
        if (session.callback != null)
            session.callback.onRecordEnd();
    }

    @Override
    public void onSilenceChanged(int state) {
        int st = session.checkRecorderPermission();
        if (st != 0) {
            // A nonzero permission result replaces the reported silence state.
            state = st;
        }
        if (session.callback != null) {
            session.callback.onRecordState(state);
        }
    }
}
