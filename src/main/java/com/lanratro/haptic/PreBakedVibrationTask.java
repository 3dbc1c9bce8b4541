/*
 * Reflectively calls a static createExtPreBaked(int, int) on utils.clazzVibrationEffect with the
 * effect id and strength, and plays the resulting VibrationEffect on utils.vibrator; any failure
 * is only logged.
 */
package com.lanratro.haptic;

import android.os.VibrationEffect;

import app.ErrorLogger;

class PreBakedVibrationTask implements Runnable {

    final AACHapticUtils utils;
    final int effectId;
    final int strength;

    PreBakedVibrationTask(AACHapticUtils utils, int effectId, int strength) {
        this.utils = utils;
        this.effectId = effectId;
        this.strength = strength;
    }

    @Override
    public void run() {
        Object ob;
        try {
            ob = utils.clazzVibrationEffect.getMethod("createExtPreBaked",
                    new Class[] {int.class, int.class})
                    .invoke(null, effectId, strength);
            utils.vibrator.vibrate((VibrationEffect) ob);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
