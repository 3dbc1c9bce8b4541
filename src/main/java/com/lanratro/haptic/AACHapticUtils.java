package com.lanratro.haptic;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.MemoryFile;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.ErrorLogger;

/**
 * Plays the keyboard's haptic effects on a worker thread: pre-baked effects, one-shot vibrations
 * and ".he" patterns. A pattern goes to the vendor haptic player when the system has one, else
 * it is turned into an envelope (timings, amplitudes, frequencies) for the vibrator, or into a
 * plain waveform where the system's effects take no frequencies; a pattern given as the path of
 * an ".rtp" file is streamed to the vibrator.
 */
public final class AACHapticUtils {

    private static final String TAG = "AACHapticUtils";

    /** RTP stream samples per millisecond. */
    private static final int RTP_BYTES_PER_MS = 24;

    private static final AACHapticUtils INSTANCE = new AACHapticUtils();

    /** The class whose static factory methods make the vendor's extended effects. */
    final Class<?> clazzVibrationEffect = VibrationEffect.class;

    Vibrator vibrator;

    /** The shared memory of the stream being played; freed before the next one. */
    MemoryFile mf;

    private HandlerThread thread;

    private Handler handler;

    private AACHapticUtils() {
    }

    public static AACHapticUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (vibrator == null) {
            vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        if (thread == null) {
            thread = new HandlerThread("aac-haptic");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    /** Stops what plays and ends the worker thread; init starts it again. */
    public synchronized void quit() {
        HapticPlayerUtils.stop();
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (thread != null) {
            handler.removeCallbacksAndMessages(null);
            handler.post(this::freeSharedMemory);
            thread.quitSafely();
            thread = null;
            handler = null;
        }
    }

    /** Plays the vendor's pre-baked effect for the given strength and frequency (1..100 each). */
    public void playExtPreBakedForHe(int strength, int frequency) {
        post(new PreBakedVibrationTask(this, frequency, strength));
    }

    public void playOneShot(int durationMs, int amplitude) {
        if (vibrator == null || durationMs <= 0) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int level = Math.max(1, Math.min(255, amplitude));
            vibrator.vibrate(VibrationEffect.createOneShot(durationMs, level));
        } else {
            vibrator.vibrate(durationMs);
        }
    }

    /**
     * Plays a ".he" pattern (its JSON text) loop times, or streams the ".rtp" file a pattern
     * names; amplitude (1..255) scales the pattern's intensities.
     */
    public void playPattern(String pattern, int loop, int amplitude) {
        if (TextUtils.isEmpty(pattern) || vibrator == null) {
            return;
        }
        if (pattern.endsWith(".rtp")) {
            post(new StreamVibrationTask(this, pattern, amplitude));
            return;
        }
        if (HapticPlayerUtils.isAvailable()) {
            HapticPlayerUtils.playString(pattern, loop);
            return;
        }
        Envelope envelope = parsePattern(pattern, amplitude);
        if (envelope == null) {
            return;
        }
        if (hasEnvelopeEffects()) {
            post(new EnvelopeVibrationTask(this, envelope.timings, envelope.amplitudes, envelope.frequencies,
                    loop > 1, 0));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int count = Math.max(1, loop);
            int n = envelope.timings.length;
            long[] timings = new long[n * count];
            int[] amplitudes = new int[n * count];
            for (int i = 0; i < timings.length; i++) {
                timings[i] = envelope.timings[i % n];
                amplitudes[i] = envelope.amplitudes[i % n];
            }
            vibrator.vibrate(VibrationEffect.createWaveform(timings, amplitudes, -1));
        }
    }

    /** Whether the system's effects take envelopes (frequencies as well as amplitudes). */
    private boolean hasEnvelopeEffects() {
        try {
            clazzVibrationEffect.getMethod("createEnvelope", int[].class, int[].class, int[].class,
                    boolean.class, int.class);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /** Frees the shared memory of the last stream. */
    void freeSharedMemory() {
        if (mf != null) {
            mf.close();
            mf = null;
        }
    }

    /** The play time in milliseconds of an RTP stream. */
    int getRTPStreamDuration(byte[] buffer) {
        return buffer == null ? 0 : buffer.length / RTP_BYTES_PER_MS;
    }

    private synchronized void post(Runnable task) {
        if (handler == null) {
            Log.w(TAG, "not initialised, effect dropped");
            return;
        }
        handler.post(task);
    }

    /**
     * Turns the events of a ".he" pattern into an envelope: each event adds its gap after the
     * previous event (amplitude 0) and its own duration with its intensity and frequency.
     */
    private static Envelope parsePattern(String pattern, int amplitude) {
        try {
            JSONArray events = new JSONObject(pattern).optJSONArray("Pattern");
            if (events == null) {
                return null;
            }
            List<int[]> parts = new ArrayList<>();
            int time = 0;
            for (int i = 0; i < events.length(); i++) {
                JSONObject event = events.getJSONObject(i).optJSONObject("Event");
                if (event == null) {
                    continue;
                }
                int start = event.optInt("RelativeTime", time);
                if (start > time) {
                    parts.add(new int[] {start - time, 0, 0});
                }
                JSONObject params = event.optJSONObject("Parameters");
                int intensity = params == null ? 100 : params.optInt("Intensity", 100);
                int frequency = params == null ? 50 : params.optInt("Frequency", 50);
                int duration = event.optInt("Duration", 30);
                int level = Math.max(1, Math.min(255, intensity * amplitude / 100));
                parts.add(new int[] {duration, level, frequency});
                time = Math.max(time, start) + duration;
            }
            if (parts.isEmpty()) {
                return null;
            }
            Envelope envelope = new Envelope(parts.size());
            for (int i = 0; i < parts.size(); i++) {
                envelope.timings[i] = parts.get(i)[0];
                envelope.amplitudes[i] = parts.get(i)[1];
                envelope.frequencies[i] = parts.get(i)[2];
            }
            return envelope;
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    private static final class Envelope {
        final int[] timings;
        final int[] amplitudes;
        final int[] frequencies;

        Envelope(int size) {
            timings = new int[size];
            amplitudes = new int[size];
            frequencies = new int[size];
        }
    }
}
