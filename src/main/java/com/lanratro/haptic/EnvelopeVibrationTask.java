/*
 * Builds a VibrationEffect by reflection, calling a static createEnvelope(int[], int[], int[],
 * boolean, int) on utils.clazzVibrationEffect with the stored arrays, loop flag and start index,
 * then hands it to utils.vibrator.
 */
package com.lanratro.haptic;

import android.os.VibrationEffect;

import app.ErrorLogger;

class EnvelopeVibrationTask implements Runnable {

    final AACHapticUtils utils;

    final int[] timings;
    final int[] amplitudes;
    final int[] frequencies;
    final boolean loop;
    final int startIndex;

    EnvelopeVibrationTask(AACHapticUtils utils, int[] timings, int[] amplitudes, int[] frequencies, boolean loop, int startIndex) {
        this.utils = utils;
        this.timings = timings;
        this.amplitudes = amplitudes;
        this.frequencies = frequencies;
        this.loop = loop;
        this.startIndex = startIndex;
    }

    @Override
    public void run() {
        Object ob;
        try {
            ob = utils.clazzVibrationEffect.getMethod("createEnvelope",
                    new Class[] {int[].class, int[].class, int[].class, boolean.class, int.class})
                    .invoke(null, timings, amplitudes, frequencies, loop, startIndex);
            // If the method is missing or the call fails, the exception is logged and nothing
            // vibrates.
            utils.vibrator.vibrate((VibrationEffect) ob);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
