/*
 * Wraps the platform HapticPlayer in static calls. Each play method builds a DynamicEffect from a
 * pattern, either read from a .he file or given as a string, then creates a new HapticPlayer,
 * stores it in the shared static player and starts it. stop and the set methods act on that
 * last-created player, so a play call must come first or they only log and return. Apart from
 * readPatternFile, every public method catches and logs any Throwable, and the richer start and
 * update calls fall back or just log when the platform throws NoSuchMethodError.
 */
package com.lanratro.haptic;

import android.os.DynamicEffect;
import android.os.HapticPlayer;
import android.text.TextUtils;
import android.util.Log;

import app.ErrorLogger;

import com.lanratro.haptic.base.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class HapticPlayerUtils {

    private static final String LOG_TAG = "HapticsPlayerUtils";

    /**
     * Shared by every method: replaced by each play call and read by stop and the set methods; it
     * is never cleared, so after stop it still holds the stopped player.
     */
    static HapticPlayer player;

    /**
     * Returns null when Utils.validatePath rejects the path for the .he suffix. Lines are joined
     * with their line breaks removed, and a read error is logged and yields whatever was read so
     * far, possibly an empty string.
     */
    public static String readPatternFile(File path) {
        if (!Utils.validatePath(path.getPath(), ".he")) {
            Log.d(LOG_TAG, "Wrong parameter" + " {patternFile: " + path.getPath() + "}" + " doesn't exist or has wrong file format!");
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Try-with-resources closes the reader even when reading fails part way.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(path)))) {            //Get the text file
            String line;
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return stringBuilder.toString();
    }

    /*
     * change the vibration interval
     * @param interval vibration interval
     */
    public static void setInterval(int interval) {
        try {
            if (HapticPlayer.isAvailable()) {
                // Without a prior play call there is no player to update, so the call is only
                // logged.
                if (player == null) {
                    Log.e(LOG_TAG, "HapticsPlayer is null");
                    return;
                }
                // A NoSuchMethodError here means the platform player lacks updateInterval; it is
                // logged and nothing else happens.
                try {
                    player.updateInterval(interval);
                } catch (NoSuchMethodError e) {
                    Log.e(LOG_TAG, "[interval,amplitude,freq],haven't integrate Haptic player 1.1");
                }
            } else {
                Log.e(LOG_TAG, "The system does not support HapticsPlayer");
            }
        } catch (Throwable t) {
            ErrorLogger.log(t);
        }
    }

    /*
     * change the vibration interval\amplitude\frequency
     * @param interval vibration interval
     * @param amplitude vibration amplitude
     * @param frequency vibration frequency
     */
    public static void setParameters(int interval, int amplitude, int frequency) {
        try {
            if (HapticPlayer.isAvailable()) {
                if (player == null) {
                    Log.e(LOG_TAG, "HapticsPlayer is null");
                    return;
                }
                try {
                    // Updates all three values in one call on the current player; like the
                    // single-value setters, it only logs when the platform lacks the method.
                    player.updateParameter(interval, amplitude, frequency);
                } catch (NoSuchMethodError e) {
                    Log.e(LOG_TAG, "[interval,amplitude,freq],haven't integrate Haptic player 1.1");
                }
            } else {
                Log.e(LOG_TAG, "The system does not support HapticsPlayer");
            }
        } catch (Throwable t) {
            ErrorLogger.log(t);
        }
    }

    /**
     * Play a haptic pattern file (.he format) on the device.
     * @param patternFile HE format haptic file.
     * @param looper looping times.
     */
    public static void playFile(File patternFile, int looper) {
        try {
            if (HapticPlayer.isAvailable()) {
                String data = readPatternFile(patternFile);

                // TextUtils.isEmpty covers both a rejected path (null) and a file with no content
                // or a failed read.
                if (TextUtils.isEmpty(data)) {
                    Log.e(LOG_TAG, "empty pattern,do nothing");
                    return;
                }

                DynamicEffect effectType = DynamicEffect.create(data);
                // The new player replaces the shared one, so later set and stop calls act on it.
                player = new HapticPlayer(effectType);
                player.start(looper);
            } else {
                Log.e(LOG_TAG, "The system does not support HapticsPlayer");
            }
        } catch (Throwable t) {
            ErrorLogger.log(t);
        }
    }

    /*
     * start play,and can change the vibration interval\amplitude
     * @param patternFile  RICH HAPTIC file
     * @param looper  Vibration looping times
     * @param interval vibration interval
     * @param amplitude vibration amplitude
     */
    public static void playFileWithTiming(File patternFile, int looper, int interval, int amplitude) {
        try {
            if (HapticPlayer.isAvailable()) {
                String data = readPatternFile(patternFile);

                if (TextUtils.isEmpty(data)) {
                    Log.e(LOG_TAG, "empty pattern,do nothing");
                    return;
                }

                DynamicEffect effectType = DynamicEffect.create(data);
                player = new HapticPlayer(effectType);
                try {
                    // Platforms without the timed start fall back to start(looper), which drops
                    // interval and amplitude.
                    player.start(looper, interval, amplitude);
                } catch (NoSuchMethodError e) {
                    Log.w(LOG_TAG, "haven't integrate Haptic player 1.1 !!!!!!! now we use Haptic player 1.0 to start vibrate");
                    player.start(looper);
                }
            } else {
                Log.e(LOG_TAG, "[looper, interval, amplitude],The system does not support HapticsPlayer");
            }
        } catch (Throwable t) {
            ErrorLogger.log(t);
        }
    }

    /*
     * start play,and can change the vibration interval\amplitude\frequency
     * @param patternFile  RICH HAPTIC file
     * @param looper  Vibration looping times
     * @param interval vibration interval
     * @param amplitude vibration amplitude
     * @param frequency vibration frequency
     */
    public static void playFileFull(File patternFile, int looper, int interval, int amplitude, int frequency) {
        try {
            if (HapticPlayer.isAvailable()) {
                String data = readPatternFile(patternFile);
                if (TextUtils.isEmpty(data)) {
                    Log.e(LOG_TAG, "empty pattern,do nothing");
                    return;
                }

                DynamicEffect effectType = DynamicEffect.create(data);
                player = new HapticPlayer(effectType);
                try {
                    // Falls back the same way, dropping interval, amplitude and frequency.
                    player.start(looper, interval, amplitude, frequency);
                } catch (NoSuchMethodError e) {
                    Log.w(LOG_TAG, "[file, looper,interval,amplitude,freq],haven't integrate Haptic player 1.1 " +
                            "!!!!!!!now we use Haptic player 1.0 to start vibrate");
                    player.start(looper);
                }
            } else {
                Log.e(LOG_TAG, "The system does not support HapticsPlayer");
            }
        } catch (Throwable t) {
            ErrorLogger.log(t);
        }
    }

    public static void playString(String patternString, int looper) {
        try {
            if (HapticPlayer.isAvailable()) {

                // Unlike the file variants, the string goes straight to DynamicEffect.create with
                // no empty check.
                DynamicEffect effectType = DynamicEffect.create(patternString);
                player = new HapticPlayer(effectType);
                player.start(looper);
            } else {
                Log.e(LOG_TAG, "The system does not support HapticsPlayer");
            }
        } catch (Throwable t) {
            ErrorLogger.log(t);
        }
    }

    /*
     * start play,and can change the vibration interval\amplitude\frequency
     * @param patternString  RICH HAPTIC Json strings
     * @param looper  Vibration looping times
     * @param interval vibration interval
     * @param amplitude vibration amplitude
     * @param frequency vibration frequency
     */
    public static void playStringFull(String patternString, int looper, int interval, int amplitude, int frequency) {
        try {
            if (HapticPlayer.isAvailable()) {

                // Combines playString's direct use of the pattern with playFileFull's start call
                // and its fallback.
                DynamicEffect effectType = DynamicEffect.create(patternString);
                player = new HapticPlayer(effectType);
                try {
                    player.start(looper, interval, amplitude, frequency);
                } catch (NoSuchMethodError e) {
                    Log.w(LOG_TAG, "[patternString, looper,interval,amplitude,freq],haven't integrate Haptic player 1.1 " +
                            "!!!!!!!now we use Haptic player 1.0 to start vibrate");
                    player.start(looper);
                }
            } else {
                Log.e(LOG_TAG, "The system does not support HapticsPlayer");
            }
        } catch (Throwable t) {
            ErrorLogger.log(t);
        }
    }

    public static boolean isAvailable() {
        boolean rs = false;
        try {
            // Any Throwable from the platform check is logged and reported as false.
            rs = HapticPlayer.isAvailable();
        } catch (Throwable t) {
            ErrorLogger.log(t);
            rs = false;
        }
        return rs;
    }

    /**
     * Stop the vibration.
     */
    public static void stop() {
        try {
            // stop skips the availability check and only needs a player; the reference is kept
            // after stopping.
            if (player == null) {
                Log.e(LOG_TAG, "HapticsPlayer is null");
                return;
            }
            player.stop();
        } catch (Throwable t) {
            ErrorLogger.log(t);
        }
    }

    /*
     * change the vibration amplitude
     * @param amplitude vibration amplitude
     */
    public static void setAmplitude(int amplitude) {
        try {
            // Same order as setInterval: platform check, then player check, then the update, whose
            // absence is only logged.
            if (HapticPlayer.isAvailable()) {
                if (player == null) {
                    Log.e(LOG_TAG, "HapticsPlayer is null");
                    return;
                }
                try {
                    player.updateAmplitude(amplitude);
                } catch (NoSuchMethodError e) {
                    Log.e(LOG_TAG, "[interval,amplitude,freq],haven't integrate Haptic player 1.1");
                }
            } else {
                Log.e(LOG_TAG, "The system does not support HapticsPlayer");
            }
        } catch (Throwable t) {
            ErrorLogger.log(t);
        }
    }

    /*
     * change the vibration frequency
     * @param freq vibration frequency
     */
    public static void setFrequency(int freq) {
        try {
            if (HapticPlayer.isAvailable()) {
                if (player == null) {
                    Log.e(LOG_TAG, "HapticsPlayer is null");
                    return;
                }
                try {
                    player.updateFrequency(freq);
                } catch (NoSuchMethodError e) {
                    Log.e(LOG_TAG, "[interval,amplitude,freq],haven't integrate Haptic player 1.1");
                }
            } else {
                Log.e(LOG_TAG, "The system does not support HapticsPlayer");
            }
        } catch (Throwable t) {
            ErrorLogger.log(t);
        }
    }
}
